// Stand-in for android.support.annotation.Keep (Android support-annotations, not served on Maven
// Central): marks code that a shrinker must keep. It has no effect at run time.
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR,
        ElementType.METHOD, ElementType.FIELD})
public @interface Keep {
}
