/*
 * Models an authoritative zone as read from JSON: _ref becomes a Ref through RefObject, while view
 * and fqdn, not marked Nullable, are plain strings.
 */
package com.lorredor.infoblox.model.zone;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * An authoritative DNS zone.
 */
public abstract class ZoneAuth {

  @RefObject
  @Json(name = "_ref")
  public abstract Ref ref();

  public abstract String view();

  public abstract String fqdn();

  public static JsonAdapter<ZoneAuth> jsonAdapter(Moshi moshi) {
    return new AutoValue_ZoneAuth.MoshiJsonAdapter(moshi);
  }
}
