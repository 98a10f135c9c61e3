package com.lorredor.infoblox.model.ref;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * A WAPI object reference, such as {@code record:a/ZG5z...:www.example.com/default}.
 */
public abstract class Ref {

  public abstract String value();

  public static JsonAdapter<Ref> jsonAdapter(Moshi moshi) {
    return new AutoValue_Ref.MoshiJsonAdapter(moshi);
  }
}
