/*
 * Holds an ordered array of twelve integer identifiers as a public static constant. Its elements
 * can still be changed at runtime, because final protects only the reference.
 */
package app.styles;

public abstract class StyleAttrs {

    public static final int[] attrIds = new int[]{
            16842948,
            16842987,
            16842993,
            2130903513,
            2130903514,
            2130903515,
            2130903516,
            2130903517,
            2130903682,
            2130904003,
            2130904060,
            2130904071,
    };
}
