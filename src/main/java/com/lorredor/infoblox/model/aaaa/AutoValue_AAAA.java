/*
 * Concrete AAAA class plus a Moshi adapter that converts it to and from a JSON object. The
 * constructor builds one delegate adapter per field. fromJson walks the object's keys, stores the
 * values it recognises and passes them to the constructor, which enforces the non-null fields.
 * toJson writes "_ref", "ipv6addr" and "name" in that order and writes "view" only when it is set.
 * A document without "_ref", "ipv6addr" or "name" therefore fails with a NullPointerException
 * rather than a JSON error.
 */
package com.lorredor.infoblox.model.aaaa;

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

final class AutoValue_AAAA extends $AutoValue_AAAA {

  AutoValue_AAAA(
      Ref ref,
      String ipv6Addr,
      String name,
      String view) {
    super(ref, ipv6Addr, name, view);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<AAAA> {

    private final JsonAdapter<Ref> refAdapter;
    private final JsonAdapter<String> ipv6AddrAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<String> viewAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // The Ref adapter comes from the annotations on ref(), so a qualifier there picks a
      // specialised adapter; null means no generic argument is substituted.
      this.refAdapter = adapterWithQualifier(moshi, "ref", null);
      this.ipv6AddrAdapter = adapter(moshi, String.class);
      this.nameAdapter = adapter(moshi, String.class);
      // Wrapping in nullSafe makes a JSON null for "view" decode to null, and lets a null be
      // encoded, without calling the String adapter.
      this.viewAdapter = adapter(moshi, String.class).nullSafe();
    }

    private static final String[] NAMES;
    private static final JsonReader.Options OPTIONS;

    static {
      // Array positions are the indices selectName reports, so they must stay aligned with the
      // case labels below: "ipv6addr" is 1 and "name" is 2.
      NAMES = new String[] {
          "_ref",
          "ipv6addr",
          "name",
          "view"
      };
      OPTIONS = JsonReader.Options.of(NAMES);
    }

    @Override
    public AAAA fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Ref ref = null;
      String ipv6Addr = null;
      String name = null;
      String view = null;
      // A key that appears twice keeps its last value, since each case simply reassigns the local.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            ref = refAdapter.fromJson(reader);
            break;
          case 1:
            ipv6Addr = ipv6AddrAdapter.fromJson(reader);
            break;
          case 2:
            name = nameAdapter.fromJson(reader);
            break;
          case 3:
            view = viewAdapter.fromJson(reader);
            break;
          // An unrecognised key yields -1; nextName consumes it so that skipValue discards only
          // its value, whatever its shape.
          default:
            reader.nextName();
            reader.skipValue();
        }
      }
      reader.endObject();
      return new AutoValue_AAAA(
          ref,
          ipv6Addr,
          name,
          view);
    }

    @Override
    public void toJson(JsonWriter writer, AAAA object) throws IOException {
      writer.beginObject();
      writer.name("_ref");
      refAdapter.toJson(writer, object.ref());
      writer.name("ipv6addr");
      ipv6AddrAdapter.toJson(writer, object.ipv6Addr());
      writer.name("name");
      nameAdapter.toJson(writer, object.name());
      // An absent view produces no "view" key at all, which round-trips to null through fromJson.
      String view = object.view();
      if (view != null) {
        writer.name("view");
        viewAdapter.toJson(writer, view);
      }
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type type) {
      return moshi.adapter(type);
    }

    // Looks up the adapter for the accessor's return type, honouring its @JsonQualifier annotations.
    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName,
        Type declaredGenericType) {
      try {
        // Reflection sees only public methods here; a missing one is rethrown as a
        // RuntimeException while the adapter is being built.
        Method method = AAAA.class.getMethod(methodName);
        Set<Annotation> qualifierAnnotations = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          // Annotations are kept only when their type is meta-annotated with @JsonQualifier, so
          // @Json itself plays no part in the lookup.
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            qualifierAnnotations.add(annotation);
          }
        }
        Type type = method.getGenericReturnType();
        // With a generic type supplied, a parameterized return type is rebuilt with it as the only
        // argument and a type variable is swapped for it; other types pass through unchanged.
        if (declaredGenericType != null) {
          if (type instanceof ParameterizedType) {
            type = Types.newParameterizedType(((ParameterizedType) type).getRawType(), declaredGenericType);
          } else if (type instanceof TypeVariable) {
            type = declaredGenericType;
          }
        }
        return moshi.adapter(type, qualifierAnnotations);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + methodName, e);
      }
    }
  }
}
