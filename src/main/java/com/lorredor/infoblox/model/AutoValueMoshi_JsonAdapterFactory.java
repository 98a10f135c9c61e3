/*
 * Moshi factory that hands out JSON adapters for this library's model types. Moshi calls create
 * for each type it needs an adapter for: a match returns that type's adapter, and null tells Moshi
 * to try its next factory. Generic Result types are matched by their raw type and receive their
 * type arguments, and every other type is matched by its exact class.
 */
package com.lorredor.infoblox.model;

import com.lorredor.infoblox.model.a.ARec;
import com.lorredor.infoblox.model.aaaa.AAAA;
import com.lorredor.infoblox.model.cname.CNAME;
import com.lorredor.infoblox.model.host.Host;
import com.lorredor.infoblox.model.host.HostIPv4Req;
import com.lorredor.infoblox.model.host.HostReq;
import com.lorredor.infoblox.model.host.Ipv4Addrs;
import com.lorredor.infoblox.model.mx.MX;
import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.zone.ZoneAuth;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Construct adapters for auto value classes.
 */
public final class AutoValueMoshi_JsonAdapterFactory extends JsonAdapterFactory {
  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // Types carrying qualifier annotations are left to other factories; the adapters here serve
    // only unannotated types.
    if (!annotations.isEmpty()) {
      return null;
    }
    // Only Result is handled among parameterized types; for Result<Host>, for example, the array
    // holding Host is passed on to Result.jsonAdapter. Other generic types return null and are
    // left to other factories.
    if (type instanceof ParameterizedType) {
      Type rawType = ((ParameterizedType) type).getRawType();
      if (rawType.equals(Result.class)) {
        return Result.jsonAdapter(moshi, ((ParameterizedType) type).getActualTypeArguments());
      }
      return null;
    }
    // Comparison is by exact class, so subclasses of these types are not matched here.
    if (type.equals(HostReq.class)) {
      return HostReq.jsonAdapter(moshi);
    }
    if (type.equals(Host.class)) {
      return Host.jsonAdapter(moshi);
    }
    if (type.equals(Error.class)) {
      return Error.jsonAdapter(moshi);
    }
    if (type.equals(ZoneAuth.class)) {
      return ZoneAuth.jsonAdapter(moshi);
    }
    if (type.equals(Ipv4Addrs.class)) {
      return Ipv4Addrs.jsonAdapter(moshi);
    }
    if (type.equals(CNAME.class)) {
      return CNAME.jsonAdapter(moshi);
    }
    if (type.equals(HostIPv4Req.class)) {
      return HostIPv4Req.jsonAdapter(moshi);
    }
    if (type.equals(MX.class)) {
      return MX.jsonAdapter(moshi);
    }
    if (type.equals(ARec.class)) {
      return ARec.jsonAdapter(moshi);
    }
    if (type.equals(Ref.class)) {
      return Ref.jsonAdapter(moshi);
    }
    if (type.equals(AAAA.class)) {
      return AAAA.jsonAdapter(moshi);
    }
    return null;
  }
}
