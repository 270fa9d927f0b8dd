/*
 * Tests the Zauberformel bot on the stub host. Each case builds a Meister on a small text map and
 * reaches the bot through Meister.denker or through whole rounds. It then checks findeWeg's
 * result, where a Knecht ends up, or what the bot prints. Map coordinates count from the H field,
 * so a sign k columns right of H lies at x = k.
 */
package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import melog.Meister;
import melog.skript.Ich;
import melog.skript.Land;

class ZauberformelTest {

	// A team on the given map that has already seen all of it.
	private static Meister meister(String... karte) throws Exception {
		Meister meister = new Meister("demo.Zauberformel", new Land(List.of(karte)));
		// Revealing radius 3 around every whole point from -20 to 20 lifts the fog on every field
		// these maps hold, so findeWeg sees rivers and trees from the start.
		for (int y = -20; y <= 20; y++)
			for (int x = -20; x <= 20; x++)
				meister.land.sieh(x, y);
		return meister;
	}

	@Test
	void holzAusDemNebelFuellt(@TempDir Path ordner) throws Exception {
		// The tree 5 lies at (6,2), about 6.3 from home, beyond the 3 fields a Knecht sees at the
		// start, so it must first be found in the fog.
		Path karte = Files.writeString(ordner.resolve("karte.txt"), "H.......\n........\n......5.\n");
		System.setProperty("melog.karte", karte.toString());
		System.setProperty("melog.runden", "150");
		// Each team starts with two Knechte; more than two means macheKnecht ran, so at least 10
		// wood reached the store within 150 rounds.
		for (Meister team : Meister.spiel("demo.Zauberformel", "demo.Zauberformel"))
			assertTrue(team.knechte.size() > 2, "Lager bekam Holz und Meister machte Knechte");
	}

	@Test
	void keinWegDurchDenFluss() throws Exception {
		Meister meister = meister("H....", ".~~~.", ".~1~.", ".~~~.");
		Ich knecht = meister.knechte.get(0);
		Zauberformel denker = (Zauberformel) meister.denker(knecht);
		// (1,1) is river and the tree at (2,2) is ringed by river, so both give -1.
		assertEquals(-1, denker.findeWeg(1, 1));
		assertEquals(-1, denker.findeWeg(2, 2));
		Meister pferch = meister("H.....", "......", "......", "......", "..~~~~", "..~...", "..~...");
		Ich eingesperrt = pferch.knechte.get(0);
		// (4,6) lies in a pocket closed by river at x 2 and y 4 and by sea past the file's edges.
		eingesperrt.x = 4;
		eingesperrt.y = 6;
		assertEquals(-1, ((Zauberformel) pferch.denker(eingesperrt)).findeWeg(0, 0), "nicht über die Ecke bei (2.5,3.5)");

		knecht.x = 4;
		// The last two memory values match the enclosed tree at (2,2).
		knecht.erinnerung[0] = 1;
		knecht.erinnerung[1] = 2;
		knecht.erinnerung[2] = 2;
		PrintStream aus = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Captures what the bot prints through debug; finally restores the real stream even if a
		// round throws.
		System.setOut(new PrintStream(text));
		try {
			for (int runde = 0; runde < 8; runde++)
				meister.runde();
		} finally {
			System.setOut(aus);
		}
		assertTrue(text.toString().contains("Keinen Weg gefunden"));
		// From x 4, eight rounds of 0.5 cover exactly the 4 fields back to home.
		assertEquals(0, knecht.abstand(0, 0));
	}

	@Test
	void knechtFolgtDerNachricht() throws Exception {
		Meister meister = new Meister("demo.Zauberformel", new Land(List.of("1.....H......2")));
		Ich kenner = meister.knechte.get(0), hoerer = meister.knechte.get(1);
		kenner.x = -6;
		kenner.erinnerung[0] = hoerer.erinnerung[0] = 1;
		kenner.erinnerung[1] = -6;
		hoerer.erinnerung[1] = 7;
		// The kenner comes first in knechte, so its message is already in the hoerer's post when
		// the hoerer's Denker is built later in the same round.
		meister.runde();
		assertEquals(-6, hoerer.erinnerung[1]);
		// One step of 0.5 from 0 puts the hoerer at -0.5.
		assertTrue(hoerer.x < 0);
	}

	@Test
	void umDenFlussHerum() throws Exception {
		String[] karte = new String[17];
		for (int y = -7; y <= 9; y++) {
			StringBuilder zeile = new StringBuilder();
			for (int x = 0; x <= 10; x++)
				zeile.append(x == 0 && y == 0 ? 'H' : x == 10 && y == -2 ? '5' : x == 6 && y >= -6 && y <= 8 ? '~' : '.');
			// Row index y+7 puts H in row 7, so map coordinates equal the loop's x and y.
			karte[y + 7] = zeile.toString();
		}
		Meister meister = meister(karte);
		Ich knecht = meister.knechte.get(0);
		// 100 rounds of 0.5 allow up to 50 fields of walking.
		for (int runde = 0; runde < 100 && knecht.abstand(10, -2) > 0; runde++) {
			((Zauberformel) meister.denker(knecht)).findeWeg(10, -2);
			knecht.schreite();
			assertFalse(meister.land.fluss(knecht.x, knecht.y), "im Fluss bei " + knecht);
		}
		assertEquals(0, knecht.abstand(10, -2));
	}
}
