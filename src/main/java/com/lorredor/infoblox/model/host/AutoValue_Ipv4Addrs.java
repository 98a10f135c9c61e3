/*
 * Converts Ipv4Addrs values to and from JSON objects with the keys "_ref", "host", "ipv4addr" and
 * "configure_for_dhcp". The nested adapter gets one delegate adapter per property from Moshi when
 * it is built. fromJson reads keys in any order into locals and passes them to the constructor at
 * the end, while toJson writes all four keys in a fixed order. The outer class only forwards its
 * four values to its superclass.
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
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

final class AutoValue_Ipv4Addrs extends $AutoValue_Ipv4Addrs {
  AutoValue_Ipv4Addrs(Ref ref, String host, String ipv4Addr, boolean configureForDhcp) {
    super(ref, host, ipv4Addr, configureForDhcp);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Ipv4Addrs> {

    /**
     * The index selectName returns for a key is its position in this array, and the switch cases 0
     * to 3 in fromJson rely on that order.
     */
    private static final String[] NAMES = new String[] {
      "_ref",
      "host",
      "ipv4addr",
      "configure_for_dhcp",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<Ref> refAdapter;
    private final JsonAdapter<String> hostAdapter;
    private final JsonAdapter<String> ipv4AddrAdapter;
    private final JsonAdapter<Boolean> configureForDhcpAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.refAdapter = adapterWithQualifier(
          moshi,
          "ref",
          null);
      this.hostAdapter = adapter(
          moshi,
          String.class);
      this.ipv4AddrAdapter = adapter(
          moshi,
          String.class);
      this.configureForDhcpAdapter = adapter(
          moshi,
          boolean.class);
    }

    @Override public Ipv4Addrs fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Ref ref = null;
      String host = null;
      String ipv4Addr = null;
      // Stays false when the key is absent, since a primitive cannot hold null.
      boolean configureForDhcp = false;
      // A key repeated in the input overwrites the earlier value, so the last one wins.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            ref = refAdapter.fromJson(reader);
            break;
          case 1:
            host = hostAdapter.fromJson(reader);
            break;
          case 2:
            ipv4Addr = ipv4AddrAdapter.fromJson(reader);
            break;
          case 3:
            configureForDhcp = configureForDhcpAdapter.fromJson(reader);
            break;
          default:
            // selectName returns -1 without consuming an unknown key, so the name must be read
            // here before its value is skipped, or the reader would be left positioned on a name.
            reader.nextName();
            reader.skipValue();

        }
      }
      reader.endObject();
      return new AutoValue_Ipv4Addrs(
          ref, 
          host, 
          ipv4Addr, 
          configureForDhcp);
    }

    @Override public void toJson(
        JsonWriter writer,
        Ipv4Addrs value) throws IOException {
      writer.beginObject();
      writer.name("_ref");
      refAdapter.toJson(writer, value.ref());
      writer.name("host");
      hostAdapter.toJson(writer, value.host());
      writer.name("ipv4addr");
      ipv4AddrAdapter.toJson(writer, value.ipv4Addr());
      writer.name("configure_for_dhcp");
      configureForDhcpAdapter.toJson(writer, value.configureForDhcp());
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName,
        Type declaredGenericType) {
      try {
        java.lang.reflect.Method method = Ipv4Addrs.class.getMethod(methodName);
        Set<Annotation> annotations = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            annotations.add(annotation);
          }
        }
        Type adapterType = method.getGenericReturnType();
        if (declaredGenericType != null) {
          if (adapterType instanceof java.lang.reflect.ParameterizedType) {
            adapterType = Types.newParameterizedType(
                ((java.lang.reflect.ParameterizedType) adapterType).getRawType(),
                declaredGenericType);
          } else if (adapterType instanceof java.lang.reflect.TypeVariable) {
            adapterType = declaredGenericType;
          }
        }
        return moshi.adapter(adapterType, annotations);
      } catch (NoSuchMethodException e) {
        // A missing accessor therefore fails when the adapter is constructed, not while parsing.
        throw new RuntimeException("No method named " + methodName, e);
      }
    }
  }
}
