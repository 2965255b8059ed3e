/*
 * Drives the Swing Puzzle interface only through its buttons, found by exact text with a recursive
 * component search, and checks the model held in Cube.jeu together with the help image on display.
 * A fresh interface is built before each test. The tests cover launching, undoing a move, winning
 * the hard mode by returning to state 1, winning the easy mode by naming each room, abandoning,
 * and the checkbox that shows extra moves.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

// Ces tests demandent un ecran : sans ecran, sous xvfb-run.
public class PuzzleTest {
    /**
     * These texts must match the button labels character for character, including the double
     * spaces, because bouton compares them with equals.
     */
    private static final String INITIALISER = "ABANDON :  Retour au Cube Initial";
    private static final String JOUER = "DIFFICILE :  Explorer l'Hypercube Coloré";
    private static final String VISITER = "FACILE :  Explorer la Maison Biscornue";
    // passe par les huit cubes : 1, 8, 5, 4, puis 3, 8, 7, 4, puis 4, 6, 8, 2
    private static final String CHEMIN[] = {
        "Avancer", "Avancer", "Avancer", "Avancer", "Monter", "Monter", "Monter", "Monter",
        "Gauche", "Avancer", "Avancer", "Avancer"
    };
    private Puzzle puzzle;
    private Cube cube;

    @Before
    public void creer() {
        puzzle = new Puzzle();
        puzzle.creerInterface();
        // Takes the first Cube in depth-first component order.
        cube = trouver(puzzle, Cube.class).get(0);
    }

    /**
     * Recurses depth-first and checks every child both as a match and as a container, so matches
     * nested inside other matches are found too, in component order.
     */
    private static <T> List<T> trouver(Container c, Class<T> type) {
        List<T> trouves = new ArrayList<>();
        for (Component fils : c.getComponents()) {
            if (type.isInstance(fils)) {
                trouves.add(type.cast(fils));
            }
            if (fils instanceof Container) {
                trouves.addAll(trouver((Container) fils, type));
            }
        }
        return trouves;
    }

    /**
     * Returns the first button whose text is exactly the given text; if none matches, fail throws,
     * so the null return is never reached.
     */
    private AbstractButton bouton(String texte) {
        for (AbstractButton b : trouver(puzzle, AbstractButton.class)) {
            if (texte.equals(b.getText())) {
                return b;
            }
        }
        fail(texte);
        return null;
    }

    private void cliquer(String texte) {
        bouton(texte).doClick();
    }

    /**
     * A 1x1 throwaway image is enough to run a full paint pass. The tests call this before reading
     * visibility.
     */
    private void peindre(Container c) {
        c.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    /**
     * Checks the enabled flag of both game buttons together, and checks that the label in the
     * first scroll pane shows an icon whose description ends with images/<aide>.jpg, so
     * "abienvenue" expects .../images/abienvenue.jpg.
     */
    private void verifierJeux(boolean actifs, String aide) {
        assertEquals(actifs, bouton(JOUER).isEnabled());
        assertEquals(actifs, bouton(VISITER).isEnabled());
        JLabel modeEmploi = (JLabel) trouver(puzzle, JScrollPane.class).get(0).getViewport().getView();
        String image = ((ImageIcon) modeEmploi.getIcon()).getDescription();
        assertTrue(image, image.endsWith("images/" + aide + ".jpg"));
    }

    @Test
    public void leLancementOuvreLaFenetreDansLEtatInitial() throws Exception {
        // invokeAndWait runs main on the event thread and blocks until it returns, so the frame
        // exists before the search below.
        SwingUtilities.invokeAndWait(() -> Puzzle.main(new String[0]));
        // The frame is found by its title and disposed at the end; if no frame has that title, the
        // test fails.
        for (Frame fenetre : Frame.getFrames()) {
            if (fenetre.getTitle().equals("HyperPuzzle")) {
                assertTrue(fenetre.isVisible());
                puzzle = trouver(fenetre, Puzzle.class).get(0);
                SwingUtilities.invokeAndWait(() -> peindre(puzzle));
                // State number 1 is the initial state 1234.
                assertEquals(1, trouver(puzzle, Cube.class).get(0).jeu.numeroEtat());
                for (JLabel image : trouver(puzzle, JLabel.class)) {
                    if (image.getText().equals("Bienvenue") || image.getText().equals("L'hypercube")) {
                        assertNotNull(image.getText(), image.getIcon());
                    }
                }
                verifierJeux(true, "abienvenue");
                fenetre.dispose();
                return;
            }
        }
        fail("pas de fenetre HyperPuzzle");
    }

    @Test
    public void avancerPuisReculerRevientALEtatInitial() {
        // One Avancer leaves the player in cube 1 but changes the state number, and one Reculer
        // brings it back to 1.
        cliquer("Avancer");
        assertEquals(1, cube.jeu.numeroCube());
        assertNotEquals(1, cube.jeu.numeroEtat());
        cliquer("Reculer");
        assertEquals(1, cube.jeu.numeroEtat());
    }

    @Test
    public void difficileSeGagneEnRevenantALEtatInitial() {
        // The hard mode starts away from state 1 and disables both game buttons until the game is
        // won.
        cliquer(JOUER);
        assertNotEquals(1, cube.jeu.numeroEtat());
        verifierJeux(false, "aexplorer");
        // The model is set directly to one move away from the start. Avancer then makes it two
        // moves away, so passing through other states must not count as a win, and only the second
        // Reculer returns to 1234 and shows bravobut.
        cube.jeu.etatInitial();
        cube.jeu.effectuerTrans(1);
        cliquer("Avancer");
        verifierJeux(false, "aexplorer");
        cliquer("Reculer");
        cliquer("Reculer");
        verifierJeux(true, "bravobut");
    }

    // visite les huit pieces en nommant le cube n par noms[n], puis fait un pas de plus
    private void visiter(String noms[]) {
        // For each move of CHEMIN, the test clicks the name button for the cube just entered; the
        // closing Avancer is the extra step.
        cliquer(VISITER);
        for (String mouvement : CHEMIN) {
            cliquer(mouvement);
            cliquer(noms[cube.jeu.numeroCube()]);
        }
        cliquer("Avancer");
    }

    @Test
    public void facileSeGagneEnNommantBienChaquePiece() {
        // noms is indexed by cube number, 0 to 8, as nomPiece is.
        String noms[] = new String[9];
        for (int k = 0; k < 9; k++) {
            noms[k] = cube.jeu.nomPiece(k);
        }
        // Swapping the names of cubes 1 and 2 makes two answers wrong, so the first visit must not
        // win and the help stays on amaisonbiscornue.
        String echanges[] = noms.clone();
        echanges[1] = noms[2];
        echanges[2] = noms[1];
        visiter(echanges);
        verifierJeux(false, "amaisonbiscornue");
        // Abandoning resets the game before the second visit, which uses the right names.
        cliquer(INITIALISER);
        visiter(noms);
        verifierJeux(true, "bravomaison");
    }

    @Test
    public void abandonRevientAuCubeInitial() {
        cliquer(JOUER);
        cliquer(INITIALISER);
        assertEquals(1, cube.jeu.numeroEtat());
        verifierJeux(true, "abienvenue");
    }

    @Test
    public void laCaseMontreLesMouvementsEnPlusEtLaLigneDeDebug() {
        // The Miroir button starts hidden, and the first checkbox makes it visible.
        AbstractButton miroir = bouton("Miroir");
        peindre(puzzle);
        assertFalse(miroir.isVisible());
        trouver(puzzle, JCheckBox.class).get(0).doClick();
        peindre(puzzle);
        assertTrue(miroir.isVisible());
        // la boule de la couleur du cube, a gauche de la ligne sous le cube
        BufferedImage image = CubeTest.peindre(cube, 200, 224);
        assertEquals(cube.jeu.couleurCube().getRGB(), image.getRGB(11, 210));
        // The mirror flips the sign of the right direction, for example 1234 to 1634, giving an
        // odd count and so a state that is not direct.
        miroir.doClick();
        assertFalse(cube.jeu.estDirect());
    }
}
