package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

/**
 * Reply body of the SMS-code request; the app reads no field of it.
 */
public class CodeModel implements Serializable {
}
