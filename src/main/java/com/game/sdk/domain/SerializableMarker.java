/*
 * Marker interface with no members; implementing it makes a type Serializable.
 */
package com.game.sdk.domain;

import java.io.Serializable;

public interface SerializableMarker extends Serializable{

}
