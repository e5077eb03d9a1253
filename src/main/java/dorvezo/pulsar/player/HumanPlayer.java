/*
 * Declares the human player as a Player subtype that adds no members.
 */
package dorvezo.pulsar.player;

public class HumanPlayer extends Player {
}
