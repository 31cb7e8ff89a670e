/*
 * Serializable base for the response models that holds a map from Integer keys to values, which
 * several subclasses fill with string resource ids and display values.
 */
package app.bank.model.response;

import java.io.Serializable;
import java.util.Map;

public abstract class BaseResponse implements Serializable {

    public Map<Integer, Object> map;

}
