package z2;

/** Stand-in for the gamepad remapper library: who gets a gamepad's input once it is remapped. */
public interface a_2 {
    void handleGamepadInput(int direction, float speed);
}
