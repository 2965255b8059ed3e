/*
 * Tests Ressources as a plain model with no interface. A recursive walk visits every reachable
 * state, checks that each move is undone by its pair, and collects each state's number and sign.
 * Other tests check single moves from the start, four-move cycles, colours and pole, and random
 * starts.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RessourcesTest {
    /**
     * PAIRES[m] undoes move m: 1 and 2, 3 and 4, and so on to 11 and 12, while 13 undoes itself;
     * index 0 is unused. For example, move 1 turns 1234 into 8231, and move 2 takes AVANT 8 into
     * CUBE as its opposite 4, giving 1234 again.
     */
    private static final int PAIRES[] = {0, 2, 1, 4, 3, 6, 5, 8, 7, 10, 9, 12, 11, 13};

    // parcourt tous les etats atteints avec les mouvements 1 a nbMouvements, en verifiant que
    // chaque mouvement est defait par sa paire ; note le numero et le sens de chaque etat
    private static void parcourir(Ressources jeu, int nbMouvements,
                                  Map<String, Integer> numeros, Map<String, Boolean> directs) {
        String nom = jeu.nomEtat();
        numeros.put(nom, jeu.numeroEtat());
        directs.put(nom, jeu.estDirect());
        for (int m = 1; m <= nbMouvements; m++) {
            jeu.effectuerTrans(m);
            // Recursing only into unseen states makes the walk end. Undoing each move right after
            // restores nom before the next move is tried.
            if (!numeros.containsKey(jeu.nomEtat())) {
                parcourir(jeu, nbMouvements, numeros, directs);
            }
            jeu.effectuerTrans(PAIRES[m]);
            assertEquals("mouvement " + m + " depuis " + nom, nom, jeu.nomEtat());
        }
    }

    @Test
    public void lesEtatsAtteintsSontNumerotesEtDefaitsParLeurPaire() {
        Map<String, Integer> numeros = new HashMap<>();
        parcourir(new Ressources(), 13, numeros, new HashMap<String, Boolean>());
        // With all 13 moves, 384 = 8*6*4*2 states are reached. With 384 keys and 384 distinct
        // values from 1 to 384, numeroEtat is a one-to-one numbering.
        assertEquals(384, numeros.size());
        assertEquals(384, numeros.values().stream().distinct().filter(n -> n >= 1 && n <= 384).count());
        for (Map.Entry<String, Integer> e : numeros.entrySet()) {
            // Only 1234 gets number 1.
            assertEquals(e.getKey(), e.getKey().equals("1234"), e.getValue() == 1);
        }
    }

    @Test
    public void sansLeMiroirTousLesEtatsSontDirects() {
        Map<String, Boolean> directs = new HashMap<>();
        parcourir(new Ressources(), 12, new HashMap<String, Integer>(), directs);
        // The 12 rotations reach half the states, 192, and all of them are direct.
        assertEquals(192, directs.size());
        assertFalse(directs.containsValue(false));
    }

    @Test
    public void chaqueMouvementDepuisLEtatInitial() {
        // Move 13 only negates the right direction (2 becomes 6), while move 1 gives 8231 as
        // traced above.
        String attendus[] = {
            "8231", "4235", "1283", "1247", "1436", "1832", "6134", "2534", "1364", "1724", "7214", "3254", "1634"
        };
        for (int m = 1; m <= 13; m++) {
            Ressources jeu = new Ressources();
            jeu.effectuerTrans(m);
            assertEquals("mouvement " + m, attendus[m - 1], jeu.nomEtat());
        }
    }

    @Test
    public void quatreAvancerOuQuatreMonterRamenentALEtatInitial() {
        // Forward four times: 1234, 8231 (cube 1), 5238 (cube 8), 4235 (cube 5), then 1234 in cube
        // 4.
        verifierCycle(1, new int[] {1, 8, 5, 4});
        verifierCycle(3, new int[] {3, 8, 7, 4});
    }

    private static void verifierCycle(int mouvement, int cubes[]) {
        Ressources jeu = new Ressources();
        for (int cube : cubes) {
            jeu.effectuerTrans(mouvement);
            assertEquals(cube, jeu.numeroCube());
        }
        assertEquals(1, jeu.numeroEtat());
    }

    @Test
    public void couleursEtPole() {
        Ressources jeu = new Ressources();
        verifierCouleurs(jeu, Color.red, Color.green, Color.blue, Color.yellow, 1, Color.white);
        jeu.effectuerTrans(1);
        verifierCouleurs(jeu, Color.yellow, Color.green, Color.blue, Color.red, 5, Color.white);
        // State 8631: colours follow the axis, so they are unchanged. The pole number is 1 + 4 for
        // front 8 + 2 for right 6 = 7.
        jeu.effectuerTrans(13);
        verifierCouleurs(jeu, Color.yellow, Color.green, Color.blue, Color.red, 7, Color.white);
        assertFalse(jeu.estDirect());
        // Move 1 gives 5638. Cube 8 is above 4, so the pole is black and the pole directions are
        // the negative ones: 1 + 1 for top 3 = 2.
        jeu.effectuerTrans(1);
        assertEquals(8, jeu.numeroCube());
        verifierCouleurs(jeu, Color.red, Color.green, Color.blue, Color.yellow, 2, Color.black);
    }

    private static void verifierCouleurs(Ressources jeu, Color face, Color gauche, Color haut, Color cube,
                                         int pole, Color couleurPole) {
        assertEquals(face, jeu.couleurFace());
        assertEquals(gauche, jeu.couleurGauche());
        assertEquals(haut, jeu.couleurHaut());
        assertEquals(cube, jeu.couleurCube());
        assertEquals(pole, jeu.numeroPole());
        assertEquals(couleurPole, jeu.couleurPole());
    }

    @Test
    public void unDepartAuHasardEstDirectEtPasInitial() {
        Ressources jeu = new Ressources();
        // Each of 100 random starts must differ from state 1 and be direct, since only moves 1 to
        // 12 are used.
        for (int k = 0; k < 100; k++) {
            jeu.etatInitialAuHasard();
            assertNotEquals(1, jeu.numeroEtat());
            assertTrue(jeu.estDirect());
        }
    }
}
