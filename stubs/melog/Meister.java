// Stand-in for the game engine's Meister, not the engine itself: a plain host that loads the
// Denker classes by name, plays rounds on a text map and prints each team's store and Knechte.
package melog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import melog.skript.Denker;
import melog.skript.Feind;
import melog.skript.Freund;
import melog.skript.Ich;
import melog.skript.Land;
import melog.skript.Nachricht;
import melog.skript.Rohstoff;
import melog.skript.Turm;
import melog.skript.Wirkung;

public class Meister {
	public final Land land;
	public final List<Ich> knechte = new ArrayList<Ich>();
	public int lager;
	private final Constructor<? extends Denker> denker;

	public Meister(String klasse, Land land) throws ReflectiveOperationException {
		this.land = land;
		denker = Class.forName(klasse).asSubclass(Denker.class).getConstructor(Ich.class, int[].class, Land.class,
				Nachricht[].class, Freund[].class, Feind[].class, Rohstoff[].class, Turm[].class, Wirkung[].class);
		knechte.add(new Ich(this));
		knechte.add(new Ich(this));
	}

	public static Meister[] spiel(String... klassen) {
		try {
			List<String> karte = Files.readAllLines(Path.of(System.getProperty("melog.karte", "stubs/karte.txt")));
			Meister[] teams = new Meister[klassen.length];
			for (int i = 0; i < teams.length; i++)
				teams[i] = new Meister(klassen[i], new Land(karte));
			int runden = Integer.getInteger("melog.runden", 300);
			for (int runde = 1; runde <= runden; runde++) {
				for (Meister team : teams)
					team.runde();
				if (runde % 50 == 0 || runde == runden) {
					System.out.println("Runde " + runde);
					for (int i = 0; i < teams.length; i++) {
						System.out.println("Team " + (i + 1) + " " + klassen[i] + ": Lager " + teams[i].lager);
						for (Ich knecht : teams[i].knechte)
							System.out.println("\t" + knecht);
					}
				}
			}
			return teams;
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void runde() throws ReflectiveOperationException {
		for (Ich knecht : List.copyOf(knechte)) {
			land.sieh(knecht.x, knecht.y);
			denker(knecht).denke();
			knecht.schreite();
		}
	}

	public Denker denker(Ich knecht) throws ReflectiveOperationException {
		Freund[] freunde = knechte.stream().filter(k -> k != knecht).map(Freund::new).toArray(Freund[]::new);
		Denker d = denker.newInstance(knecht, knecht.erinnerung, land, knecht.post(), freunde, new Feind[0],
				new Rohstoff[0], new Turm[0], new Wirkung[0]);
		d.meister = this;
		return d;
	}

	public void macheKnecht() {
		if (lager >= 10) {
			lager -= 10;
			knechte.add(new Ich(this));
		}
	}
}
