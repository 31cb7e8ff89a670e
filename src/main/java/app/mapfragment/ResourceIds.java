/*
 * Declares int constants holding string resource IDs, one for each user-facing label or message,
 * so code can refer to each string by name. Most names follow the pattern
 * common_google_play_services_, then a condition, then a part such as title, text or button, so a
 * prompt for one condition can take its title, body and action label from matching constants.
 */
package app.mapfragment;

/**
 * String resource IDs used by the Google Play services client library.
 */
public final class ResourceIds {

  /**
   * The two auth_ constants are display names rather than messages and sit apart from the common_
   * block.
   */
  public static final int auth_google_play_services_client_facebook_display_name = 2131558447;

  public static final int auth_google_play_services_client_google_display_name = 2131558448;

  public static final int common_google_play_services_api_unavailable_text = 2131558515;

  public static final int common_google_play_services_enable_button = 2131558516;

  public static final int common_google_play_services_enable_text = 2131558517;

  public static final int common_google_play_services_enable_title = 2131558518;

  /**
   * The install text comes in phone and tablet variants, so a caller picks one by device; install
   * has a title and a button but no single text constant.
   */
  public static final int common_google_play_services_install_button = 2131558519;

  public static final int common_google_play_services_install_text_phone = 2131558520;

  public static final int common_google_play_services_install_text_tablet = 2131558521;

  public static final int common_google_play_services_install_title = 2131558522;

  public static final int common_google_play_services_invalid_account_text = 2131558523;

  public static final int common_google_play_services_invalid_account_title = 2131558524;

  public static final int common_google_play_services_network_error_text = 2131558525;

  public static final int common_google_play_services_network_error_title = 2131558526;

  public static final int common_google_play_services_notification_ticker = 2131558527;

  public static final int common_google_play_services_restricted_profile_text = 2131558528;

  public static final int common_google_play_services_restricted_profile_title = 2131558529;

  public static final int common_google_play_services_sign_in_failed_text = 2131558530;

  public static final int common_google_play_services_sign_in_failed_title = 2131558531;

  public static final int common_google_play_services_unknown_issue = 2131558532;

  public static final int common_google_play_services_unsupported_text = 2131558533;

  public static final int common_google_play_services_unsupported_title = 2131558534;

  public static final int common_google_play_services_update_button = 2131558535;

  public static final int common_google_play_services_update_text = 2131558536;

  public static final int common_google_play_services_update_title = 2131558537;

  public static final int common_google_play_services_updating_text = 2131558538;

  public static final int common_google_play_services_updating_title = 2131558539;

  public static final int common_google_play_services_wear_update_text = 2131558540;

  /**
   * The last three constants are labels without the google_play_services part; the sign-in button
   * text has a short form and a long form.
   */
  public static final int common_open_on_phone = 2131558541;

  public static final int common_signin_button_text = 2131558542;

  public static final int common_signin_button_text_long = 2131558543;
}
