/*
 * Carries an int successful value and a message, with no code or data fields.
 */
package com.talneria.onemore.Bean;

import java.io.Serializable;

public class SuccessBean implements Serializable {

    public int successful;
    public String message;
}
