/*
 * Converts Host values to and from JSON objects through Moshi. The adapter resolves one child
 * adapter per field when it is built, including list adapters for ipv4addrs and aliases. fromJson
 * reads the fields by name in any order into locals and passes them to the constructor, which
 * throws a NullPointerException if _ref, ipv4addrs or name was absent. toJson always writes _ref,
 * ipv4addrs and name, and writes view and aliases only when they are non-null, so a missing
 * optional field stays missing on a round trip.
 */
package com.lorredor.infoblox.model.host;

import com.lorredor.infoblox.model.ref.Ref;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class AutoValue_Host extends $AutoValue_Host {

  AutoValue_Host(
      Ref ref,
      List<Ipv4Addrs> ipv4Addrs,
      String name,
      String view,
      List<String> aliases) {
    super(ref, ipv4Addrs, name, view, aliases);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Host> {

    /**
     * The indexes here are the case labels in fromJson, from 0 for _ref to 4 for aliases, and the
     * two must stay aligned.
     */
    private static final String[] NAMES = new String[] {"_ref", "ipv4addrs", "name", "view", "aliases"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<Ref> refAdapter;
    private final JsonAdapter<List<Ipv4Addrs>> ipv4AddrsAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<String> viewAdapter;
    private final JsonAdapter<List<String>> aliasesAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.refAdapter = adapterWithQualifier(moshi, "ref", null);
      // Types.newParameterizedType builds List<Ipv4Addrs> at runtime because a class literal
      // cannot carry a type argument; Moshi then resolves the element adapter for Ipv4Addrs.
      this.ipv4AddrsAdapter = adapter(moshi, Types.newParameterizedType(List.class, Ipv4Addrs.class));
      this.nameAdapter = adapter(moshi, String.class);
      this.viewAdapter = adapter(moshi, String.class).nullSafe();
      // nullSafe makes an explicit JSON null for aliases read as null instead of reaching the list
      // adapter.
      this.aliasesAdapter = adapter(moshi, Types.newParameterizedType(List.class, String.class)).nullSafe();
    }

    @Override public Host fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Ref ref = null;
      List<Ipv4Addrs> ipv4Addrs = null;
      String name = null;
      String view = null;
      List<String> aliases = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            ref = refAdapter.fromJson(reader); break;
          case 1:
            ipv4Addrs = ipv4AddrsAdapter.fromJson(reader); break;
          case 2:
            name = nameAdapter.fromJson(reader); break;
          case 3:
            view = viewAdapter.fromJson(reader); break;
          case 4:
            aliases = aliasesAdapter.fromJson(reader); break;
          // -1 means the name is not in OPTIONS and has not been read yet; nextName consumes it
          // and skipValue drops its value, including any nested object or array.
          case -1:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_Host(ref, ipv4Addrs, name, view, aliases);
    }

    @Override public void toJson(JsonWriter writer, Host value) throws IOException {
      writer.beginObject();
      writer.name("_ref");
      refAdapter.toJson(writer, value.ref());
      writer.name("ipv4addrs");
      ipv4AddrsAdapter.toJson(writer, value.ipv4Addrs());
      writer.name("name");
      nameAdapter.toJson(writer, value.name());
      String view = value.view();
      if (view != null) {
        writer.name("view");
        viewAdapter.toJson(writer, view);
      }
      // Example: a Host with view "default" and null aliases is written with the keys _ref,
      // ipv4addrs, name and view, in that order, and with no aliases key.
      List<String> aliases = value.aliases();
      if (aliases != null) {
        writer.name("aliases");
        aliasesAdapter.toJson(writer, aliases);
      }
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName, Type declaredGenericType) {
      try {
        Method method = Host.class.getMethod(methodName);
        Set<Annotation> annotations = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            annotations.add(annotation);
          }
        }
        // The qualifiers on Host.ref() choose the Ref adapter; the constructor passes a null
        // declaredGenericType, so the return type is used unchanged.
        Type type = method.getGenericReturnType();
        if (declaredGenericType != null) {
          if (type instanceof ParameterizedType) {
            type = Types.newParameterizedType(((ParameterizedType) type).getRawType(), declaredGenericType);
          } else if (type instanceof TypeVariable) {
            type = declaredGenericType;
          }
        }
        return moshi.adapter(type, annotations);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + methodName, e);
      }
    }
  }
}
