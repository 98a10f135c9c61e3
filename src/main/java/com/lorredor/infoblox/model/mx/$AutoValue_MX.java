/*
 * Holds an immutable MX with ref, mailExchanger, name, preference and an optional view. The
 * constructor rejects null for every field except view, and equals, hashCode and toString all read
 * the same five fields, so adding a field means updating each of them.
 */
package com.lorredor.infoblox.model.mx;

import com.lorredor.infoblox.model.ref.Ref;
import com.lorredor.infoblox.model.ref.RefObject;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

abstract class $AutoValue_MX extends MX {

  private final Ref ref;
  private final String mailExchanger;
  private final String name;
  private final int preference;
  private final String view;

  $AutoValue_MX(
      Ref ref,
      String mailExchanger,
      String name,
      int preference,
      @Nullable String view) {
    // Each check throws NullPointerException naming the field, so a JSON object missing "_ref",
    // "mail_exchanger" or "name" fails here when the adapter builds the value.
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (mailExchanger == null) {
      throw new NullPointerException("Null mailExchanger");
    }
    this.mailExchanger = mailExchanger;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.preference = preference;
    this.view = view;
  }

  @RefObject
  @Json(name = "_ref")  @Override
  public Ref ref() {
    return ref;
  }

  @Json(name = "mail_exchanger")  @Override
  public String mailExchanger() {
    return mailExchanger;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public int preference() {
    return preference;
  }

  @Nullable
  @Override
  public String view() {
    return view;
  }

  @Override
  public String toString() {
    return "MX{"
        + "ref=" + ref + ", "
        + "mailExchanger=" + mailExchanger + ", "
        + "name=" + name + ", "
        + "preference=" + preference + ", "
        + "view=" + view
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any MX with equal fields counts as equal,
    // not only this class.
    if (o instanceof MX) {
      MX that = (MX) o;
      return this.ref.equals(that.ref())
          && this.mailExchanger.equals(that.mailExchanger())
          && this.name.equals(that.name())
          && this.preference == that.preference()
          && (this.view == null ? that.view() == null : this.view.equals(that.view()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field, so field order changes the result; a
    // null view adds 0, in line with equals treating two null views as equal.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= mailExchanger.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= preference;
    h$ *= 1000003;
    h$ ^= (view == null) ? 0 : view.hashCode();
    return h$;
  }

}
