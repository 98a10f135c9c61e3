/*
 * Describes WAPI's error body: error() reads the capitalized key "Error", trace may be absent, and
 * jsonAdapter builds a reader from the given Moshi.
 */
package com.lorredor.infoblox.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * The error body that WAPI answers a failed call with.
 */
public abstract class Error {

  @Json(name = "Error")
  public abstract String error();

  public abstract String code();

  public abstract String text();

  @Nullable
  public abstract String trace();

  public static JsonAdapter<Error> jsonAdapter(Moshi moshi) {
    return new AutoValue_Error.MoshiJsonAdapter(moshi);
  }
}
