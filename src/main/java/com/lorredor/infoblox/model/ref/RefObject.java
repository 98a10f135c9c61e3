package com.lorredor.infoblox.model.ref;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.ToJson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a {@link Ref} that WAPI sends as a plain string, as in {@code "_ref": "record:a/..."}.
 */
@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface RefObject {

  /**
   * Reads and writes a {@code @RefObject Ref} as that string; add it to the Moshi that reads the models.
   */
  final class Adapter {

    @FromJson
    @RefObject
    public Ref fromJson(String value) {
      return new AutoValue_Ref(value);
    }

    @ToJson
    public String toJson(@RefObject Ref ref) {
      return ref.value();
    }
  }
}
