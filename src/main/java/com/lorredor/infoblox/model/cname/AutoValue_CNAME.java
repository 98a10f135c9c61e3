/*
 * Reads and writes CNAME values as JSON objects through Moshi. The adapter gets one child adapter
 * per field once, in its constructor. fromJson collects the fields by name in any order and then
 * builds the value through the null-checking constructor. toJson always writes _ref, canonical and
 * name, and writes view only when it is non-null. A JSON object missing _ref, canonical or name
 * passes the read loop and then fails with a NullPointerException when the value is built.
 */
package com.lorredor.infoblox.model.cname;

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

final class AutoValue_CNAME extends $AutoValue_CNAME {

  AutoValue_CNAME(
      Ref ref,
      String canonical,
      String name,
      String view) {
    super(ref, canonical, name, view);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<CNAME> {

    /**
     * The order of NAMES fixes the case numbers in fromJson (0 is _ref, 3 is view), so reordering
     * one needs the other.
     */
    private static final String[] NAMES = new String[] {"_ref", "canonical", "name", "view"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<Ref> refAdapter;
    private final JsonAdapter<String> canonicalAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<String> viewAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // Uses the JsonQualifier annotations found on CNAME's ref() method, so Moshi can pick an
      // adapter registered for that qualifier instead of a plain Ref adapter.
      this.refAdapter = adapterWithQualifier(moshi, "ref", null);
      this.canonicalAdapter = adapter(moshi, String.class);
      this.nameAdapter = adapter(moshi, String.class);
      // nullSafe lets an explicit JSON null for view read back as null.
      this.viewAdapter = adapter(moshi, String.class).nullSafe();
    }

    @Override public CNAME fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Ref ref = null;
      String canonical = null;
      String name = null;
      String view = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            ref = refAdapter.fromJson(reader); break;
          case 1:
            canonical = canonicalAdapter.fromJson(reader); break;
          case 2:
            name = nameAdapter.fromJson(reader); break;
          case 3:
            view = viewAdapter.fromJson(reader); break;
          // An unknown name makes selectName return -1 without consuming it, so the name is read
          // and its value skipped to keep the reader in step.
          case -1:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_CNAME(ref, canonical, name, view);
    }

    @Override public void toJson(JsonWriter writer, CNAME value) throws IOException {
      writer.beginObject();
      writer.name("_ref");
      refAdapter.toJson(writer, value.ref());
      writer.name("canonical");
      canonicalAdapter.toJson(writer, value.canonical());
      writer.name("name");
      nameAdapter.toJson(writer, value.name());
      String view = value.view();
      if (view != null) {
        writer.name("view");
        viewAdapter.toJson(writer, view);
      }
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }

    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName, Type declaredGenericType) {
      try {
        // getMethod finds only public methods; if none is found, the checked exception is rethrown
        // as a RuntimeException.
        Method method = CNAME.class.getMethod(methodName);
        Set<Annotation> annotations = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            annotations.add(annotation);
          }
        }
        Type type = method.getGenericReturnType();
        // A non-null declaredGenericType becomes the single type argument of a parameterized
        // return type, or replaces a bare type variable; the constructor passes null, so ref's
        // return type is used as it is.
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
