/*
 * Plays one of several roles, chosen by the constructor that sets mode; target, source and data
 * are reread in each role's own types. In the ad-request role (mode 0) it posts a timeout task,
 * then loads through wq.a with a RewardedAdLoadCallback that may call loadAd again. openSink,
 * getFile, abort, commit and close act as an editor for a cache entry (g_2 with mb.e_2, or v3.d_2
 * with v3.b_2), checking that the entry's f is still this session. a and b register a network
 * callback, and get builds a registry with a reentry guard. closed means finished for an editor,
 * connected in b, in-progress in get, and the large flag in mode 4.
 */
package app.ads2;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;

import listener.AdResultListener;

import com.bumptech.glide.manager.p_2;
import com.google.android.gms.internal.ads.wq;

import e.b0_2;

import g6.j_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import k.j4_2;

import app.v2ray.V2rayManager;

import mb.g_2;

import org.json.JSONException;
import org.json.JSONObject;

import p4.h_2;

import vb.w_2;
import vb.z_2;

public final class AdSession implements h_2, p_2 {

    // Selects which of the merged roles this instance plays.
    public int mode;

    public final Object target;
    public final Object source;
    public final Object data;
    public boolean closed;

    /**
     * Ad-request role: data is the boost_speed_ads JSON config, target a new Handler for delayed
     * tasks, and source the activity.
     */
    public AdSession(Activity activity, AdResultListener listener) {
        mode = 0;
        closed = false;
        this.data = app.flags.RemoteFlags.getJson("boost_speed_ads", false);
        this.target = new Handler();
        this.source = activity;
        // With no config, an AdFailedTask is posted for 1000 ms later and no load starts.
        if (data == null) {
            ((Handler) this.target).postDelayed(new AdFailedTask(9, listener), 1000);
            return;
        }
        try {
            ((Handler) this.target).postDelayed(new AdTimeoutTask(this, 6, listener), ((JSONObject) this.data).getInt("ad_timeout"));
            loadAd(listener);
        } catch (Exception e) {
            listener.onResult(false, null);
        }
    }


    @Override
    public final void a() {
        ((ConnectivityManager) ((h_2) this.data).get()).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) this.target);
    }

    @Override
    public final boolean b() {
        h_2 supplier = (h_2) this.data;
        // closed records whether a network was active at registration time.
        this.closed = ((ConnectivityManager) supplier.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) ((h_2) this.data).get()).registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback) this.target);
            return true;
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            return false;
        }

    }

    /**
     * When entry.e is false, data gets one written flag per slot (cache.E entries); otherwise data
     * stays null and no flags are kept.
     */
    public AdSession(v3.d_2 cache, v3.b_2 entry) {
        this.mode = 2;
        this.target = cache;
        this.source = entry;
        this.data = entry.e ? null : new boolean[cache.E];
    }

    /**
     * variant is ignored; this behaves exactly like the two-argument constructor.
     */
    public AdSession(v3.d_2 cache, v3.b_2 entry, int variant) {
        this(cache, entry);
    }

    /**
     * Opens a sink for slot index under the cache lock. It throws once closed, and returns a
     * vb.n_2 instead of a file sink when entry.f is not this session. The slot is marked written
     * before the file is opened.
     */
    public final w_2 openSink(int index) {
        synchronized ((g_2) this.target) {
            if (this.closed) {
                throw new IllegalStateException();
            }

            Object entry = this.source;
            if (((mb.e_2) entry).f != this) {
                return new vb.n_2();
            }
            if (!((mb.e_2) entry).e) {
                ((boolean[]) this.data)[index] = true;
            }
            File file = ((mb.e_2) entry).d[index];
            vb.a_2 sink;
            try {
                ((x7.e_2) ((g_2) this.target).y).getClass();
                try {
                    if (file == null) {
                        throw new IllegalArgumentException("file == null");
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    z_2 timeout = new z_2();

                    sink = new vb.a_2(fileOutputStream, timeout);
                } catch (FileNotFoundException e) {
                    // On a first FileNotFoundException, the parent directories are created and the
                    // open is tried once more. A second failure falls to the outer catch, which
                    // returns a vb.n_2.
                    file.getParentFile().mkdirs();

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    z_2 timeout2 = new z_2();

                    sink = new vb.a_2(fileOutputStream, timeout2);
                }
                return new mb.d_2(this, sink);
            } catch (FileNotFoundException e) {
                return new vb.n_2();
            }
        }
    }

    public AdSession(j_2 request, com.bumptech.glide.manager.o_2 treeNode) {
        mode = 3;
        this.target = new l2.e_2(1, this);
        this.data = request;
        this.source = treeNode;
    }

    /**
     * Slot 0 counterpart for a v3 entry: under the cache lock it requires entry.f to be this
     * session, and it calls mkdirs on the cache's y before returning the file.
     */
    public final File getFile() {
        synchronized ((v3.d_2) this.target) {
            if (((v3.b_2) this.source).f != this) {
                throw new IllegalStateException();
            }
            if (!((v3.b_2) this.source).e) {
                ((boolean[]) this.data)[0] = true;
            }
            File file = ((v3.b_2) this.source).d[0];
            ((v3.d_2) this.target).y.mkdirs();
            return file;
        }
    }

    /**
     * Not synchronized. While this is still entry.f, each of the cache's F files is passed to y.A
     * with IOExceptions ignored. Clearing f afterwards makes later openSink calls return vb.n_2
     * and makes commit or close skip e.
     */
    public final void abort() {
        if (((mb.e_2) this.source).f == this) {
            for (int i = 0; i < ((g_2) this.target).F; i++) {
                try {
                    ((x7.e_2) ((g_2) this.target).y).A(((mb.e_2) this.source).d[i]);
                } catch (IOException e) {
                }
            }
            ((mb.e_2) this.source).f = null;
        }
    }

    public final void commit() {
        // Mode 2 hands off to v3.d_2.a with true. Other modes, under the g_2 lock, reject a second
        // commit or close, and they call e only while this is still entry.f.
        switch (this.mode) {
            case 2:
                v3.d_2.a((v3.d_2) this.target, this, true);
                this.closed = true;
                return;
            default:
                synchronized ((g_2) this.target) {
                    if (this.closed) {
                        throw new IllegalStateException();
                    }
                    if (((mb.e_2) this.source).f == this) {
                        ((g_2) this.target).e(this, true);
                    }
                    this.closed = true;
                }
        }
    }

    public final void close() {
        switch (this.mode) {
            // In mode 2, closed is neither checked nor set, so close may follow commit there.
            case 2:
                v3.d_2.a((v3.d_2) this.target, this, false);
                return;
            default:
                synchronized ((g_2) this.target) {
                    if (this.closed) {
                        throw new IllegalStateException();
                    }
                    if (((mb.e_2) this.source).f == this) {
                        ((g_2) this.target).e(this, false);
                    }
                    this.closed = true;
                }
                return;
        }
    }

    /**
     * No load is attempted without config or before V2rayManager.initialized. Both cases clear the
     * handler and report failure synchronously.
     */
    public final void loadAd(AdResultListener listener) throws JSONException {
        if (this.data == null) {
            ((Handler) this.target).removeCallbacksAndMessages(null);
            listener.onResult(false, null);
            return;
        }
        if (!V2rayManager.initialized) {
            ((Handler) this.target).removeCallbacksAndMessages(null);
            listener.onResult(false, null);
            return;
        }
        // A missing ad_token_value throws JSONException to the caller. The load's outcome arrives
        // in RewardedAdLoadCallback.
        Activity activity = (Activity) this.source;
        String string = ((JSONObject) this.data).getString("ad_token_value");
        b0_2 builder = new b0_2(12, 0);

        wq.a(activity, string, new l5.e_2(builder), new RewardedAdLoadCallback(this, listener));

    }

    @Override
    public final Object get() {
        if (this.closed) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }

        Trace.beginSection("Glide registry");
        this.closed = true;
        try {
            return com.bumptech.glide.d_2.g((com.bumptech.glide.b_2) this.source, (List) this.data);
        } finally {
            this.closed = false;
            Trace.endSection();
        }
    }

    public AdSession(j4_2 owner, boolean large) {
        // closed holds large here. It picks a starting f9.d_2 size of 8192 or 1024, stored
        // unmarked in source, while data starts holding null.
        this.mode = 4;
        this.target = owner;
        this.data = new AtomicReference(null);
        this.closed = large;
        f9.d_2 initial = new f9.d_2(large ? 8192 : 1024);
        this.source = new AtomicMarkableReference(initial, false);


    }

    public AdSession(com.bumptech.glide.b_2 glide, ArrayList list, com.bumptech.glide.c_2 module) {
        // Registry role: get passes source and data to com.bumptech.glide.d_2.g.
        this.mode = 1;
        this.source = glide;
        this.data = list;
        this.target = module;
    }

    public AdSession(g_2 cache, mb.e_2 entry) {
        // g_2 counterpart of the mode 2 constructor, sized by cache.F. openSink, abort, commit and
        // close work on this role.
        this.mode = 5;
        this.target = cache;
        this.source = entry;
        this.data = entry.e ? null : new boolean[cache.F];
    }

}
