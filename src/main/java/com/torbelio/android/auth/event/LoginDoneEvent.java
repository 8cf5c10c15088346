/*
 * Has no fields; an instance only signals that login finished.
 */
package com.torbelio.android.auth.event;

public class LoginDoneEvent {

}
