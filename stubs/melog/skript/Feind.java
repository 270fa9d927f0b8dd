// Stand-in for the game engine's Feind, not the engine itself: the bot only names the type.
package melog.skript;

public class Feind {
}
