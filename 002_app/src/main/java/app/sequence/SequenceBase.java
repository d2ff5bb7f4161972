/*
 * Memberless abstract layer over AbstractSequenceBase; Sequences extends it.
 */
package app.sequence;

import app.base.AbstractSequenceBase;

public abstract class SequenceBase extends AbstractSequenceBase {}
