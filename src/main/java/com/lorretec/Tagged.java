/*
 * An interface that extends Component and declares nothing more.
 */
package com.lorretec;

public interface Tagged extends Component {
}
