package com.lorredor.infoblox.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;

/**
 * The answer of a WAPI call made with {@code _return_as_object=1}: {@code {"result": ...}}.
 */
public abstract class Result<T> {

  public abstract T result();

  public static <T> JsonAdapter<Result<T>> jsonAdapter(Moshi moshi, Type[] types) {
    return new AutoValue_Result.MoshiJsonAdapter<>(moshi, types);
  }
}
