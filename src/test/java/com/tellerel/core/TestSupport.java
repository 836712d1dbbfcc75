package com.tellerel.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.net.URI;
import java.util.function.BooleanSupplier;
import com.elvonex.core.base.Base;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import server.Backend;

/** Starts the backend replacement on the configured port, runs suspend calls, and waits on the main looper. */
public final class TestSupport {
  private static Throwable crash;

  /** Also watches the main thread: a crash on it fails the next until. */
  public static Backend server() throws Exception {
    crash = null;
    Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash = e);
    return Backend.start(URI.create(Base.INSTANCE.getBASEURL()).getPort());
  }

  public static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws Exception {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
  }

  /** Runs the main looper, frames included, until done holds or five seconds pass; fails on a crash. */
  public static void until(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean() && crash == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    Throwable c = crash;
    crash = null;
    if (c != null) throw new AssertionError("the app crashed", c);
  }

  /** A plain activity that holds the fragment. */
  public static ActivityController<AppCompatActivity> host(Fragment fragment) {
    ActivityController<AppCompatActivity> a = Robolectric.buildActivity(AppCompatActivity.class).setup();
    a.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return a;
  }

  /** A new row of the list bound to position from and then, as a scrolled list reuses it, to position to. */
  public static RecyclerView.ViewHolder rebind(RecyclerView list, int from, int to) {
    RecyclerView.Adapter adapter = list.getAdapter();
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(from));
    adapter.bindViewHolder(holder, from);
    adapter.bindViewHolder(holder, to);
    return holder;
  }

  /** The view of the pager page whose item id is n (its position, unless the adapter gives ids). */
  public static View page(FragmentActivity activity, int n) {
    Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f" + n);
    return f == null ? null : f.getView();
  }
}
