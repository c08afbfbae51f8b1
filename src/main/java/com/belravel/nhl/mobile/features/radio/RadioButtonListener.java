package com.belravel.nhl.mobile.features.radio;

/**
 * Base of the listeners that tie one stream button of the radio page to the radio service's
 * callbacks.
 */
public abstract class RadioButtonListener
{
}
