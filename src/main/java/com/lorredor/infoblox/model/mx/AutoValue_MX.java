/*
 * Converts MX values to and from JSON objects keyed "_ref", "mail_exchanger", "name", "preference"
 * and "view". The adapter gets one delegate per property from Moshi at construction. fromJson
 * gathers keys in any order into locals and hands them to the constructor, whose null checks
 * reject a missing "_ref", "mail_exchanger" or "name". toJson writes the keys in a fixed order and
 * leaves out "view" when it is null.
 */
package com.lorredor.infoblox.model.mx;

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

final class AutoValue_MX extends $AutoValue_MX {
  AutoValue_MX(Ref ref, String mailExchanger, String name, int preference, String view) {
    super(ref, mailExchanger, name, preference, view);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<MX> {

    /**
     * Each position here is the index selectName returns for that key, matching switch cases 0 to
     * 4 in fromJson.
     */
    private static final String[] NAMES = new String[] {
      "_ref",
      "mail_exchanger",
      "name",
      "preference",
      "view",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<Ref> refAdapter;
    private final JsonAdapter<String> mailExchangerAdapter;
    private final JsonAdapter<String> nameAdapter;
    private final JsonAdapter<Integer> preferenceAdapter;
    private final JsonAdapter<String> viewAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      // Only the ref adapter is resolved through the accessor's qualifier annotations; the other
      // properties use the plain adapter for their type.
      this.refAdapter = adapterWithQualifier(
          moshi,
          "ref",
          null);
      this.mailExchangerAdapter = adapter(
          moshi,
          String.class);
      this.nameAdapter = adapter(
          moshi,
          String.class);
      this.preferenceAdapter = adapter(
          moshi,
          int.class);
      // nullSafe lets a JSON null for "view" read as a null String; view is the one property the
      // constructor allows to be null.
      this.viewAdapter = adapter(
          moshi,
          String.class).nullSafe();
    }

    @Override public MX fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Ref ref = null;
      String mailExchanger = null;
      String name = null;
      // An absent "preference" leaves 0, since an int cannot mark a missing key.
      int preference = 0;
      String view = null;
      // A key repeated in the input overwrites the earlier value, so the last one wins.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            ref = refAdapter.fromJson(reader);
            break;
          case 1:
            mailExchanger = mailExchangerAdapter.fromJson(reader);
            break;
          case 2:
            name = nameAdapter.fromJson(reader);
            break;
          case 3:
            preference = preferenceAdapter.fromJson(reader);
            break;
          case 4:
            view = viewAdapter.fromJson(reader);
            break;
          default:
            // selectName does not consume a key it returns -1 for, so nextName reads it before
            // skipValue discards its value.
            reader.nextName();
            reader.skipValue();

        }
      }
      reader.endObject();
      return new AutoValue_MX(
          ref, 
          mailExchanger, 
          name, 
          preference, 
          view);
    }

    @Override public void toJson(
        JsonWriter writer,
        MX value) throws IOException {
      writer.beginObject();
      writer.name("_ref");
      refAdapter.toJson(writer, value.ref());
      writer.name("mail_exchanger");
      mailExchangerAdapter.toJson(writer, value.mailExchanger());
      writer.name("name");
      nameAdapter.toJson(writer, value.name());
      writer.name("preference");
      preferenceAdapter.toJson(writer, value.preference());
      // Leaving out the key for a null view still round-trips, because fromJson keeps view null
      // when "view" is absent.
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

    private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName,
        Type declaredGenericType) {
      try {
        java.lang.reflect.Method method = MX.class.getMethod(methodName);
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
        // A missing accessor fails when the adapter is constructed rather than during parsing.
        throw new RuntimeException("No method named " + methodName, e);
      }
    }
  }
}
