/*
 * Converts Ref values to and from a JSON object with a single "value" key, using a String delegate
 * adapter obtained from Moshi when the adapter is built.
 */
package com.lorredor.infoblox.model.ref;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_Ref extends $AutoValue_Ref {
  AutoValue_Ref(String value) {
    super(value);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Ref> {

    private static final String[] NAMES = new String[] {
      "value",
    };

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> valueAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.valueAdapter = adapter(
          moshi,
          String.class);
    }

    @Override public Ref fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String value = null;
      // Keys other than "value" are skipped; if "value" repeats, the last one wins, and if it is
      // absent, null is passed to the constructor.
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            value = valueAdapter.fromJson(reader);
            break;
          default:
            // Needed because selectName leaves an unmatched key unread, so it must be consumed
            // before skipValue.
            reader.nextName();
            reader.skipValue();

        }
      }
      reader.endObject();
      return new AutoValue_Ref(
          value);
    }

    @Override public void toJson(
        JsonWriter writer,
        Ref value) throws IOException {
      // Always writes the object form with exactly one key, the same shape fromJson expects.
      writer.beginObject();
      writer.name("value");
      valueAdapter.toJson(writer, value.value());
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }
  }
}
