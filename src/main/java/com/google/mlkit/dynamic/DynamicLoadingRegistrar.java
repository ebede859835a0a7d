/*
 * Supplies the component list for DynamicLoadingSupport. getComponents starts a builder for that
 * class and adds entries tied to Context and ComponentHost, the same types its constructor takes.
 * It then sets two builder fields and returns the single built entry.
 */
package com.google.mlkit.dynamic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.ads.jc0;
import com.google.firebase.components.b_2;
import com.google.firebase.components.f_2;
import com.google.firebase.components.l_2;

import java.util.Arrays;
import java.util.List;

import v6.ComponentHost;

/**
 * Registers {@link DynamicLoadingSupport} as a component.
 */
@KeepForSdk
public class DynamicLoadingRegistrar implements f_2 {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  @Override
  public final List getComponents() {
      jc0 builder = b_2.a(DynamicLoadingSupport.class);
      builder.a(new l_2(1, 0, Context.class));
      builder.a(new l_2(1, 0, ComponentHost.class));
      if (builder.a != 0) {
          throw new IllegalStateException("Instantiation type has already been set.");
      }
      builder.a = 1;
      builder.e = a_2.c;
      // Arrays.asList returns a fixed-size list, so callers cannot add to the single entry it
      // holds.
      return Arrays.asList(builder.b());

  }
}
