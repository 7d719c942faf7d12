// Stand-in: the short-named ActivityResultCallback; a(result) receives the result.
package androidx.activity.result;

public interface c_2 extends ActivityResultCallback<Object> {

    void a(Object result);

    @Override
    default void onActivityResult(Object result) {
        a(result);
    }
}
