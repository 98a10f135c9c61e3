/*
 * Concrete Result value, which wraps one payload of type T, plus the Moshi adapter for it. The
 * adapter is built with the type arguments of the requested Result type. It hands the payload to
 * the adapter Moshi supplies for the first of those arguments.
 */
package com.lorredor.infoblox.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_Result<T> extends $AutoValue_Result<T> {
  AutoValue_Result(T result) {
    super(result);
  }

  public static final class MoshiJsonAdapter<T> extends JsonAdapter<Result<T>> {
    private static final String[] NAMES = {"result"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<T> resultAdapter;

    public MoshiJsonAdapter(Moshi moshi, Type[] types) {
      // types[0] is T, so for Result<Host> the payload is read with Moshi's adapter for Host; the
      // array must hold at least one type.
      this.resultAdapter = adapter(moshi, types[0]);
    }

    @Override
    public Result<T> fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // If the object has no result key, result is still null when the constructor is called; any
      // other key is skipped.
      T result = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            result = resultAdapter.fromJson(reader);
            break;
          case -1:
            reader.nextName();
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new AutoValue_Result<>(result);
    }

    @Override
    public void toJson(JsonWriter writer, Result<T> value) throws IOException {
      writer.beginObject();
      writer.name("result");
      resultAdapter.toJson(writer, value.result());
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }
  }
}
