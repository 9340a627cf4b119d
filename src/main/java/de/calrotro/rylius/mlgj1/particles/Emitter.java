/*
 * Spawns particles around the emitter's origin and then advances, prunes and draws them each
 * frame. While running, update adds particles up to amount, and each new particle gets a random
 * offset, a copy of the start velocity, the ground line and gravity. After stop(), the emitter
 * reports itself removable once no particles remain.
 */
package de.calrotro.rylius.mlgj1.particles;

import de.calrotro.rylius.mlgj1.Element;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

public class Emitter extends Element {

  private Image           particle;
  private int             amount;
  private int             duration;
  private List<Particle>  particles = new LinkedList<Particle>();
  private Vector2f        velocity;
  private Vector2f        offset;
  private Random          random;
  private boolean         running;
  private int             ground;

  public Emitter(Image particle, int amount, int duration, Vector2f offset, Vector2f velocity, Vector2f gravity) {
    super(null);

    this.particle = particle;
    this.amount   = amount;
    this.duration = duration;
    this.offset   = offset;
    this.velocity = velocity;
    this.gravity  = gravity;

    random = new Random();
    running = true;
  }

  public void stop() {
    running = false;
  }

  @Override
  public void update(GameContainer gc, int delta) {
    super.update(gc, delta);
    if (running) {
      // a duration of -1 fills up to the full amount at once
      if (duration >= 0 && particles.size() < amount) {
        // Any non-negative duration adds at most one particle per update, so filling an amount of
        // 10 takes 10 updates.
        addParticle();
      } else if (duration == -1) {
        while (particles.size() < amount) {
          addParticle();
        }
      }
    }

    // Removals are gathered and applied after the loop because removing from particles while
    // iterating it would throw ConcurrentModificationException.
    List<Particle> remove = new LinkedList<Particle>();
    for (Particle p : particles) {
      p.update(gc, delta);

      if (p.isRemoveable()) {
        remove.add(p);
      }
    }

    particles.removeAll(remove);
  }

  private void addParticle() {
    Vector2f origin = origin();
    Particle p = new Particle(particle);
    // For an offset x of 5, nextInt(10) yields 0..9, which gives a spawn spread from -5 to 4. Each
    // offset component, cast to int, must be at least 1, because nextInt rejects a bound of zero.
    float x = random.nextInt((int) offset.getX() * 2) - offset.getX();
    float y = random.nextInt((int) offset.getY() * 2) - offset.getY();
    p.getPos().set(origin.getX() + x, origin.getY() + y);
    p.getVel().set(velocity);
    p.setGround(ground);
    p.setGravity(gravity);
    particles.add(p);
  }

  @Override
  public void draw(GameContainer gc, Graphics g) {
    for (Particle p : particles) {
      p.draw(gc, g);
    }
    super.draw(gc, g);
  }

  @Override
  public boolean combine(Element other) {
    return false;
  }

  @Override
  public boolean isRemoveable() {
    return !running && particles.isEmpty();
  }

  /**
   * The ground is copied into each particle at spawn, so it must be set before particles appear;
   * later values reach only new particles.
   */
  public void setGround(int ground) {
    this.ground = ground;
  }

}
