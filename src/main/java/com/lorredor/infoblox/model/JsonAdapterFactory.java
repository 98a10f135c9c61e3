/*
 * Public entry point that supplies Moshi with the factory for this library's model adapters; each
 * call returns a new factory.
 */
package com.lorredor.infoblox.model;

import com.squareup.moshi.JsonAdapter;

/**
 * Adapter factory.
 */
public abstract class JsonAdapterFactory implements JsonAdapter.Factory {

  public static JsonAdapter.Factory create() {
    return new AutoValueMoshi_JsonAdapterFactory();
  }
}
