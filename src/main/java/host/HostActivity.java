package host;

/**
 * The activity that hosts the home screen.
 */
public interface HostActivity {
}
