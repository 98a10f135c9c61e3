/*
 * Concrete Error value plus the Moshi adapter that reads and writes it. The adapter matches
 * incoming keys against a fixed list, fills local variables, and hands them to the constructor,
 * which enforces which fields are required. Writing goes the other way, through the accessors.
 */
package com.lorredor.infoblox.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

final class AutoValue_Error extends $AutoValue_Error {
  AutoValue_Error(String error, String code, String text, String trace) {
    super(error, code, text, trace);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Error> {
    /**
     * The index of each name is the case number in fromJson's switch, so the array order and the
     * cases must change together; OPTIONS is prepared once for fast key matching.
     */
    private static final String[] NAMES = {"Error", "code", "text", "trace"};
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

    private final JsonAdapter<String> errorAdapter;
    private final JsonAdapter<String> codeAdapter;
    private final JsonAdapter<String> textAdapter;
    private final JsonAdapter<String> traceAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.errorAdapter = adapter(moshi, String.class);
      this.codeAdapter = adapter(moshi, String.class);
      this.textAdapter = adapter(moshi, String.class);
      // nullSafe lets a JSON null for trace be read as null, and lets a null be written.
      this.traceAdapter = adapter(moshi, String.class)
          .nullSafe()
          ;
    }

    @Override
    public Error fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // Keys may come in any order, and a key seen twice keeps its last value. A missing Error,
      // code or text key leaves its local null, and the constructor then throws a
      // NullPointerException such as "Null code".
      String error = null;
      String code = null;
      String text = null;
      String trace = null;
      while (reader.hasNext()) {
        switch (reader.selectName(OPTIONS)) {
          case 0:
            error = errorAdapter.fromJson(reader);
            break;
          case 1:
            code = codeAdapter.fromJson(reader);
            break;
          case 2:
            text = textAdapter.fromJson(reader);
            break;
          case 3:
            trace = traceAdapter.fromJson(reader);
            break;
          // selectName returns -1 for an unknown key without consuming it, so the name is read and
          // its value skipped to keep the reader in step.
          case -1:
            reader.nextName();
            reader.skipValue();
            break;
        }
      }
      reader.endObject();
      return new AutoValue_Error(error, code, text, trace);
    }

    @Override
    public void toJson(JsonWriter writer, Error value) throws IOException {
      writer.beginObject();
      writer.name("Error");
      errorAdapter.toJson(writer, value.error());
      writer.name("code");
      codeAdapter.toJson(writer, value.code());
      writer.name("text");
      textAdapter.toJson(writer, value.text());
      // trace is written only when present, while the other three keys are always written.
      String trace = value.trace();
      if (trace != null) {
        writer.name("trace");
        traceAdapter.toJson(writer, trace);
      }
      writer.endObject();
    }

    /**
     * Returns a raw JsonAdapter so the result can be assigned to each typed field without a cast.
     */
    private JsonAdapter adapter(Moshi moshi, Type adapterType) {
      return moshi.adapter(adapterType);
    }
  }
}
