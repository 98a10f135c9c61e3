/*
 * Supplies the concrete ZoneAuth type and a Moshi adapter mapping it to and from a JSON object
 * with keys _ref, view and fqdn. The adapter resolves one field adapter per key once, at
 * construction; the ref adapter carries the JSON qualifier annotations found on ZoneAuth's ref()
 * method, while view and fqdn use Moshi's String adapter.
 */
package com.lorredor.infoblox.model.zone;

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
import java.util.Set;

final class AutoValue_ZoneAuth extends $AutoValue_ZoneAuth {

  AutoValue_ZoneAuth(
      Ref ref,
      String view,
      String fqdn) {
    super(ref, view, fqdn);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<ZoneAuth> {
    private static final String[] NAMES = new String[]{
        "_ref",
        "view",
        "fqdn",
    };
    /**
     * Option indexes follow NAMES order, so selectName yields 0 for _ref, 1 for view, 2 for fqdn
     * and -1 otherwise; the switch cases depend on this.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<Ref> refAdapter;
    private final JsonAdapter<String> viewAdapter;
    private final JsonAdapter<String> fqdnAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.refAdapter = adapterWithQualifier(moshi, "ref", null);
      this.viewAdapter = adapter(moshi, String.class);
      this.fqdnAdapter = adapter(moshi, String.class);
    }

    @Override
    public ZoneAuth fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // A field whose key is absent stays null, so the constructor throws; for example, an object
      // with only _ref and view fails with "Null fqdn".
      Ref ref = null;
      String view = null;
      String fqdn = null;
      // A repeated key overwrites the earlier value, so its last occurrence wins.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            ref = refAdapter.fromJson(reader);
            break;
          case 1:
            view = viewAdapter.fromJson(reader);
            break;
          case 2:
            fqdn = fqdnAdapter.fromJson(reader);
            break;
          case -1:
            // Unknown name, skip it.
            reader.nextName();
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new AutoValue_ZoneAuth(ref, view, fqdn);
    }

    @Override
    public void toJson(JsonWriter writer, ZoneAuth value) throws IOException {
      writer.beginObject();
      writer.name("_ref");
      refAdapter.toJson(writer, value.ref());
      writer.name("view");
      viewAdapter.toJson(writer, value.view());
      writer.name("fqdn");
      fqdnAdapter.toJson(writer, value.fqdn());
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    /**
     * Finds the public no-argument method on ZoneAuth, keeps only annotations whose type is marked
     * JsonQualifier, and asks Moshi for an adapter of its return type with them; a non-null
     * declaredGenericType replaces a type variable or the argument of a parameterized return type.
     */
    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName, Type declaredGenericType) {
      try {
        Method method = ZoneAuth.class.getMethod(methodName);
        Set<Annotation> annotations = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            annotations.add(annotation);
          }
        }
        Type adapterType = method.getGenericReturnType();
        if (declaredGenericType != null) {
          if (adapterType instanceof ParameterizedType) {
            adapterType = Types.newParameterizedType(
                ((ParameterizedType) adapterType).getRawType(), declaredGenericType);
          } else if (adapterType instanceof TypeVariable) {
            adapterType = declaredGenericType;
          }
        }
        return moshi.adapter(adapterType, annotations);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + methodName, e);
      }
    }
  }
}
