/*
 * Reacts to state updates from the feature manager. The constructor keeps the ComponentHost and
 * registers itself with the manager that FeatureManagerProvider holds for the context. The untyped
 * onStateUpdate casts and forwards to the typed one. That method acts only for status 5 and only
 * while the host's d is non-empty, and then calls e with a new empty list.
 */
package com.google.mlkit.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.components.i_2;

import java.util.ArrayList;

import v6.ComponentHost;
import y5.FeatureManager;
import y5.ProgressViewCallback;
import y5.StateUpdateListener;
import y5.SessionState;
import y5.FeatureManagerProvider;

/** Listens to state updates and refreshes the components of the {@link ComponentHost}. */
@KeepForSdk
class DynamicLoadingSupport implements StateUpdateListener {

  private final ComponentHost container;

  @SuppressLint("NonSdkVisibleApi")
  public DynamicLoadingSupport(Context context, ComponentHost runner) {
    this.container = runner;
    ((FeatureManager) FeatureManagerProvider.getInstance(context).managerHolder.get()).registerListener(this);
  }

  @KeepForSdk
  public void onStateUpdate(ProgressViewCallback modelState) {
    if (((SessionState) modelState).status != 5) {
      return;
    }
    i_2 runtime = (i_2) container;
    // The emptiness check holds the host's lock, but the call to e runs after the lock is
    // released.
    synchronized (runtime) {
      if (runtime.d.isEmpty()) {
        return;
      }
    }
    runtime.e(new ArrayList<>());
  }

  @Override
  @KeepForSdk
  public final void onStateUpdate(Object state) {
    onStateUpdate((ProgressViewCallback) state);
  }
}
