/*
 * Paints a Cube component into an offscreen RGB image and checks that pixels sampled at fixed
 * points have the colors its own game state reports after one forward move. The helper sets the
 * component's size before painting, so the drawing uses exactly the given width and height.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Test;

public class CubeTest {
    static BufferedImage peindre(JComponent c, int largeur, int hauteur) {
        BufferedImage image = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_RGB);
        c.setSize(largeur, hauteur);
        // Painting goes straight onto the image's Graphics, so the component never needs to be
        // shown on screen.
        c.paint(image.getGraphics());
        return image;
    }

    @Test
    public void lesMursEtLePoleOntLesCouleursDuJeu() {
        Cube cube = new Cube();
        // Move 1 turns state 1234 into 8231: the front direction 8 is axis 4 (yellow), and the
        // cube stays 1, which is at most 4, so the pole is white.
        cube.effectuerTrans(1); // avancer : face jaune, murs verts, plafond bleu, pole 5 blanc
        Ressources jeu = cube.jeu;
        BufferedImage image = peindre(cube, 200, 224); // cote 200, face du fond de 100 au centre
        // The samples are the centre, the side walls at x 25 and 175 (both the left colour) and
        // the ceiling and floor at y 25 and 175 (both the top colour).
        assertEquals(jeu.couleurFace().getRGB(), image.getRGB(100, 100));
        assertEquals(jeu.couleurGauche().getRGB(), image.getRGB(25, 100));
        assertEquals(jeu.couleurGauche().getRGB(), image.getRGB(175, 100));
        assertEquals(jeu.couleurHaut().getRGB(), image.getRGB(100, 25));
        assertEquals(jeu.couleurHaut().getRGB(), image.getRGB(100, 175));
        assertEquals(jeu.couleurPole().getRGB(), image.getRGB(186, 14)); // coin 5 : en haut a droite, derriere
    }
}
