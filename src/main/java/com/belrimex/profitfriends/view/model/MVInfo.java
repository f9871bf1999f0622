package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

/**
 * Reply body of the MV upload; the app reads no field of it.
 */
public class MVInfo implements Serializable {
}
