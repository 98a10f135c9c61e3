package com.lorredor.infoblox.model.mx;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * An MX record: a mail exchanger for a domain (its name), with its preference.
 */
public abstract class MX {

  @RefObject
  @Json(name = "_ref")
  public abstract Ref ref();

  @Json(name = "mail_exchanger")
  public abstract String mailExchanger();

  public abstract String name();

  public abstract int preference();

  @Nullable
  public abstract String view();

  public static JsonAdapter<MX> jsonAdapter(Moshi moshi) {
    return new AutoValue_MX.MoshiJsonAdapter(moshi);
  }
}
