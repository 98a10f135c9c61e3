/*
 * Holds one CNAME record as WAPI answers it. _ref is read as a plain string into a Ref through
 * RefObject.Adapter, and view may be absent, so it is nullable.
 */
package com.lorredor.infoblox.model.cname;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * A CNAME record: an alias (its name) for a canonical name.
 */
public abstract class CNAME {

  @RefObject
  @Json(name = "_ref")
  public abstract Ref ref();

  public abstract String canonical();

  public abstract String name();

  @Nullable
  public abstract String view();

  public static JsonAdapter<CNAME> jsonAdapter(Moshi moshi) {
    return new AutoValue_CNAME.MoshiJsonAdapter(moshi);
  }
}
