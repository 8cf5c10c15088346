/*
 * Has no fields; an instance only signals that logout happened.
 */
package com.torbelio.android.auth.event;

public class LogoutEvent {

}
