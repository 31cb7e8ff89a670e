/*
 * Builds a string of the form SimpleName{name=value, ...} for a target object. add appends one
 * name=value entry and returns the helper for chaining, and toString joins the entries in
 * insertion order.
 */
package app.mapfragment.signature.util;

import app.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper {

  public final Object target;
  public final List<String> parts;

  public ToStringHelper(Object target, ToStringArg toStringArg) {
    FormatUtils.checkNotNull(target);
    this.target = target;
    this.parts = new ArrayList<String>();
  }

  public ToStringHelper add(String name, Object value) {
    FormatUtils.checkNotNull(name);
    // The value goes through string concatenation, so a null value prints as "null".
    parts.add(name + "=" + value);
    return this;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(100)
        .append(target.getClass().getSimpleName())
        .append('{');

    int count = 0;
    for (int partCount = parts.size(); count < partCount; ++count) {
      builder.append(parts.get(count));
      // A separator goes only between entries: add("x", 1) then add("y", null) on a Foo gives
      // Foo{x=1, y=null}, and no entries give Foo{}.
      if (count < partCount - 1) {
        builder.append(", ");
      }
    }

    return builder
        .append('}')
        .toString();
  }

}
