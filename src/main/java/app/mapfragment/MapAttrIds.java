/*
 * Groups three int arrays of styleable attribute resource IDs with int constants that give the
 * position of each attribute in its array, so a value read in the order of an array can be picked
 * out by name. Each constant's prefix names the array it indexes: LoadingImageView_ constants
 * index LoadingImageView, MapAttrs_ constants index MapAttrs, and SignInButton_ constants index
 * SignInButton.
 */
package app.mapfragment;

/**
 * Styleable attribute arrays and the indices of their entries.
 */
public final class MapAttrIds {

  /**
   * LoadingImageView has three entries, so its indices run from 0 to 2; reordering that array
   * without renumbering these constants would make each name read a different attribute.
   */
  public static final int LoadingImageView_circleCrop = 0;

  public static final int LoadingImageView_imageAspectRatio = 1;

  public static final int LoadingImageView_imageAspectRatioAdjust = 2;

  /**
   * MapAttrs indices run from 0 to 16, one for each of the 17 entries of the MapAttrs array, in
   * the same order as the entry comments; for example, MapAttrs_cameraZoom is 5, the sixth entry,
   * which is listed as app:cameraZoom.
   */
  public static final int MapAttrs_ambientEnabled = 0;

  public static final int MapAttrs_cameraBearing = 1;

  public static final int MapAttrs_cameraTargetLat = 2;

  public static final int MapAttrs_cameraTargetLng = 3;

  public static final int MapAttrs_cameraTilt = 4;

  public static final int MapAttrs_cameraZoom = 5;

  public static final int MapAttrs_liteMode = 6;

  public static final int MapAttrs_mapType = 7;

  public static final int MapAttrs_uiCompass = 8;

  public static final int MapAttrs_uiMapToolbar = 9;

  public static final int MapAttrs_uiRotateGestures = 10;

  public static final int MapAttrs_uiScrollGestures = 11;

  public static final int MapAttrs_uiTiltGestures = 12;

  public static final int MapAttrs_uiZoomControls = 13;

  public static final int MapAttrs_uiZoomGestures = 14;

  public static final int MapAttrs_useViewLifecycle = 15;

  public static final int MapAttrs_zOrderOnTop = 16;

  /**
   * SignInButton indices restart at 0 because they index their own three-entry array rather than
   * continuing MapAttrs.
   */
  public static final int SignInButton_buttonSize = 0;

  public static final int SignInButton_colorScheme = 1;

  public static final int SignInButton_scopeUris = 2;

  /**
   * Entries follow the order of the LoadingImageView_ constants: circleCrop, imageAspectRatio,
   * then imageAspectRatioAdjust.
   */
  public static final int[] LoadingImageView = { 
    2130903124, 2130903206, 2130903207
  };

  /** <p>Attributes that can be used with a MapAttrs.</p> */
  public static final int[] MapAttrs = { 
    /** <p><code>app:ambientEnabled</code></p> */
    2130903082, 
    /** <p><code>app:cameraBearing</code></p> */
    2130903115, 
    /** <p><code>app:cameraTargetLat</code></p> */
    2130903116, 
    /** <p><code>app:cameraTargetLng</code></p> */
    2130903117, 
    /** <p><code>app:cameraTilt</code></p> */
    2130903118, 
    /** <p><code>app:cameraZoom</code></p> */
    2130903119, 
    /** <p><code>app:liteMode</code></p> */
    2130903285, 
    /** <p><code>app:mapType</code></p> */
    2130903288, 
    /** <p><code>app:uiCompass</code></p> */
    2130903410, 
    /** <p><code>app:uiMapToolbar</code></p> */
    2130903411, 
    /** <p><code>app:uiRotateGestures</code></p> */
    2130903412, 
    /** <p><code>app:uiScrollGestures</code></p> */
    2130903413, 
    /** <p><code>app:uiTiltGestures</code></p> */
    2130903414, 
    /** <p><code>app:uiZoomControls</code></p> */
    2130903415, 
    /** <p><code>app:uiZoomGestures</code></p> */
    2130903416, 
    /** <p><code>app:useViewLifecycle</code></p> */
    2130903428, 
    /** <p><code>app:zOrderOnTop</code></p> */
    2130903442
  };

  /** <p>Attributes that can be used with a SignInButton.</p> */
  public static final int[] SignInButton = { 
    /** <p><code>app:buttonSize</code></p> */
    2130903110, 
    /** <p><code>app:colorScheme</code></p> */
    2130903139, 
    /** <p><code>app:scopeUris</code></p> */
    2130903321
  };

}
