/*
 * Unit tests for small adapters between the app and platform or library APIs: the measurement
 * service wrapper, text layout and layer drawable helpers, TaskExecutor's three dispatch kinds,
 * the local SQLite query path, a content-committing InputConnection wrapper, cache editors, a
 * network monitor and a registry builder. AdSession is built here with several different
 * constructor arguments, and each test relies only on the fields and methods it calls. Robolectric
 * supplies the platform, with a shadow for MeasurementManager because its service cannot be bound
 * here.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.ads.AdConfigLoader;
import app.ads.CursorMapper;
import app.ads2.AdSession;
import app.callbacks.ResultCallback;
import app.compat.AdMeasurementService;
import app.compat.CompatUtils;
import app.core.AdManager;
import app.executors.TaskExecutor;
import app.inputcontent.CommitContentConnection;
import app.painting.PaintingManager;
import app.results.QueryResult;
import app.storage.LocalStore;
import app.targets.QueryTarget;
import app.tasks.TaskRunnable;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The platform's measurement service, which Robolectric cannot bind: a trigger is accepted at once. */
    @Implements(MeasurementManager.class)
    public static class AcceptingMeasurementManager {
        /**
         * Runs the callback through the given executor, so an inline executor delivers the result
         * before registerTrigger returns.
         */
        @Implementation
        protected void registerTrigger(Uri trigger, Executor executor, OutcomeReceiver<Object, Exception> callback) {
            executor.execute(() -> callback.onResult(new Object()));
        }
    }

    @Test
    @Config(shadows = AcceptingMeasurementManager.class)
    public void measurementServiceResumesWithResultsAndRefusesWebCalls() throws Exception {
        AdMeasurementService service = new AdMeasurementService(activity);
        // A no-op continuation: the test reads only the immediate return values, so nothing needs
        // resuming.
        Continuation<Object> continuation = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        Object status = service.getMeasurementApiStatus(continuation);

        // The platform answers inline, so the status comes back at once.
        assertTrue(status instanceof Integer);
        // With the shadow answering inline, registerTrigger returns Unit rather than the coroutine
        // suspension marker.
        assertSame(Unit.INSTANCE, service.registerTrigger(Uri.parse("https://127.0.0.1/trigger"), continuation));
        // The web-source and deletion calls are not supported and throw instead of suspending.
        assertThrows(UnsupportedOperationException.class, () -> service.registerWebSource(new app.compat.WebSourceParams(), continuation));
        assertThrows(UnsupportedOperationException.class, () -> service.deleteRegistrations(new app.compat.DeletionRequest(), continuation));
    }

    @Test
    public void layoutAndLayerHelpersActOnPlatformObjects() {
        String text = "one two three four five six seven eight nine ten";
        // The whole text, laid out 40 px wide on at most two lines.
        StaticLayout.Builder builder = CompatUtils.obtainStaticLayoutBuilder(text, 40, new TextPaint(), 2);
        // The alignment is set on the builder before build, and the built layout keeps the 40 px
        // width.
        CompatUtils.setAlignmentCompat(builder, Layout.Alignment.ALIGN_CENTER);
        StaticLayout layout = builder.build();
        assertEquals(40, layout.getWidth());
        assertEquals(Layout.Alignment.ALIGN_CENTER, layout.getAlignment());

        // The assertions read layer 1, the second layer, after the helpers set center gravity and
        // a 10 by 20 size.
        LayerDrawable layers = new LayerDrawable(new Drawable[] {new ColorDrawable(), new ColorDrawable()});
        CompatUtils.setLayerGravityCenter(layers);
        CompatUtils.setLayerSize(layers, 10, 20);
        assertEquals(Gravity.CENTER, layers.getLayerGravity(1));
        assertEquals(10, layers.getLayerWidth(1));
        assertEquals(20, layers.getLayerHeight(1));
    }

    @Test
    public void taskExecutorRunsEachKindWhereItBelongs() throws Exception {
        // Synchronized because kind 2 appends from a worker thread while the test thread reads.
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // Kind 0 posts to the main looper, so nothing runs until a frame is processed.
        new TaskExecutor(0, new AdManager(activity, 0)).execute(() -> ran.add("main"));
        assertTrue(ran.isEmpty());
        TestApp.frame();
        assertEquals(List.of("main"), ran);

        // Kind 1 hands the given executor a TaskRunnable wrapping the original task, which never
        // runs here because handed only stores it.
        List<Runnable> handed = new ArrayList<>();
        Runnable task = () -> ran.add("wrapped");
        new TaskExecutor(1, (Executor) handed::add).execute(task);
        assertSame(task, ((TaskRunnable) handed.get(0)).task);

        // Kind 2 runs tasks off the test thread, all three on one thread and in submission order;
        // the latch waits for every one.
        CountDownLatch finished = new CountDownLatch(3);
        TaskExecutor worker = new TaskExecutor(2, new PaintingManager());
        for (int i = 1; i <= 3; i++) {
            String name = "task" + i;
            worker.execute(() -> {
                ran.add(name + "@" + Thread.currentThread().getName());
                finished.countDown();
            });
        }
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // The thread suffix is taken from task1's entry, at index 1 because main came first and
        // the wrapped task never ran.
        String thread = ran.get(1).substring(ran.get(1).indexOf('@'));
        assertEquals(List.of("main", "task1" + thread, "task2" + thread, "task3" + thread), ran);
        assertFalse(thread.equals("@" + Thread.currentThread().getName()));
    }

    @Test
    public void storeQueryMapsRowsAndClosesTheCursor() {
        // create(null) opens an in-memory database, closed by the try block.
        try (SQLiteDatabase database = SQLiteDatabase.create(null)) {
        database.execSQL("CREATE TABLE servers (id TEXT, title TEXT)");
        database.execSQL("INSERT INTO servers VALUES ('1', 'Local One'), ('2', 'Local Two')");
        LocalStore store = new LocalStore(database);
        QueryTarget target = new QueryTarget("servers");
        // The column map renames title to name, while id, absent from the map, keeps its own name.
        QueryResult result = (QueryResult) store.run(new AdConfigLoader(store, "SELECT id, title FROM servers ORDER BY id", Map.of("title", "name"), target));
        assertSame(target, result.target);
        assertEquals(List.of(Map.of("id", "1", "name", "Local One"), Map.of("id", "2", "name", "Local Two")), result.rows);

        Cursor cursor = database.rawQuery("SELECT id FROM servers", new String[0]);
        // withCursor closes the cursor once the mapper has run.
        LocalStore.withCursor(cursor, new CursorMapper(store, Map.of(), target, 5));
        assertTrue(cursor.isClosed());
        // A null store makes apply fail with NullPointerException.
        assertThrows(NullPointerException.class, () -> new AdConfigLoader((LocalStore) null, "SELECT * FROM missing", Map.of(), target).apply(database));
        }
    }

    @Test
    public void committedContentReachesTheCallbackBeforeTheWrappedConnection() {
        List<String> wrappedCalls = new ArrayList<>();
        // A proxy that records every call and answers false for boolean methods, so any forwarding
        // is visible.
        InputConnection wrapped = (InputConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {InputConnection.class}, (proxy, method, args) -> {
            wrappedCalls.add(method.getName());
            return method.getReturnType() == boolean.class ? false : null;
        });
        CommitContentConnection connection = new CommitContentConnection(wrapped, new ResultCallback(4, null));
        InputContentInfo content = new InputContentInfo(Uri.parse("content://images/1"), new ClipDescription("image", new String[] {"image/png"}));
        // Non-null content goes to the callback, which accepts it, and the wrapped connection is
        // never called.
        assertTrue(connection.commitContent(content, InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null));
        assertTrue(wrappedCalls.isEmpty());
        // Null content falls through to the wrapped connection, whose false is returned.
        assertFalse(connection.commitContent(null, 0, null));
        assertEquals(List.of("commitContent"), wrappedCalls);
    }

    @Test
    public void cacheEditorsWriteCommitAndAbort() throws Exception {
        File directory = folder.newFolder();
        // Two files, indices 0 and 1, one for each sink the editor can open.
        mb.e_2 entry = new mb.e_2(new File[] {new File(directory, "a.0"), new File(directory, "a.1")});
        AdSession editor = new AdSession(new mb.g_2(new x7.e_2(), 2), entry);
        // The entry's f must hold this editor; an editor it does not hold is shown below getting a
        // different sink.
        entry.f = editor;
        vb.w_2 sink = editor.openSink(0);
        sink.write("hello".getBytes());
        sink.close();
        // The bytes reach d[0] as soon as the sink closes, before commit.
        assertEquals("hello", new String(Files.readAllBytes(entry.d[0].toPath())));
        // Commit sets the entry's e and clears f; a second commit on the same editor throws.
        editor.commit();
        assertTrue(entry.e);
        assertNull(entry.f);
        assertThrows(IllegalStateException.class, editor::commit);
        // An editor the entry does not hold in f gets a vb.n_2 sink.
        assertTrue(new AdSession(new mb.g_2(new x7.e_2(), 2), entry).openSink(1) instanceof vb.n_2);

        mb.e_2 dropped = new mb.e_2(new File[] {new File(directory, "b.0"), new File(directory, "b.1")});
        AdSession aborted = new AdSession(new mb.g_2(new x7.e_2(), 2), dropped);
        dropped.f = aborted;
        aborted.openSink(1).write("x".getBytes());
        // Closing without commit deletes what was written and clears f.
        aborted.close();
        assertFalse(dropped.d[1].exists());
        assertNull(dropped.f);

        v3.b_2 slot = new v3.b_2(new File[] {new File(directory, "c/c.0")});
        AdSession fileEditor = new AdSession(new v3.d_2(new File(directory, "c"), 1), slot);
        slot.f = fileEditor;
        // This editor exposes the file itself, written directly, rather than a sink.
        Files.write(fileEditor.getFile().toPath(), "file".getBytes());
        fileEditor.commit();
        assertTrue(slot.e && slot.d[0].exists());
        AdSession closed = new AdSession(new v3.d_2(new File(directory, "c"), 1), slot);
        slot.f = closed;
        // Closing an uncommitted editor deletes the slot's file, even one an earlier editor
        // committed.
        closed.close();
        assertFalse(slot.d[0].exists());
    }

    @Test
    public void networkMonitorRegistersAndUnregisters() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // b() registers target as a network callback and returns true; closed then reflects
        // whether an active network exists.
        AdSession monitor = new AdSession(new g6.j_2(activity), connected -> { });
        assertTrue(monitor.b());
        assertEquals(connectivity.getActiveNetwork() != null, monitor.closed);
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().contains(monitor.target));
        // a() unregisters it, leaving no callbacks.
        monitor.a();
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void registryIsBuiltOnceAtATime() {
        DefaultImageHeaderParser parser = new DefaultImageHeaderParser();
        // Built from a list holding one image header parser, which must appear in the built
        // Registry.
        AdSession builder = new AdSession(new com.bumptech.glide.b_2(), new ArrayList<>(List.of(parser)), null);
        assertTrue(((Registry) builder.get()).getImageHeaderParsers().contains(parser));
        assertFalse(builder.closed);
        // get throws IllegalStateException while closed is set; after a successful build it stays
        // false.
        builder.closed = true;
        assertThrows(IllegalStateException.class, builder::get);
    }
}
