/*
 * Describes three custom views' XML attributes, each as an int array of attribute IDs plus index
 * constants naming positions in that array. A TypedArray returned by obtainStyledAttributes for
 * one of these arrays holds its values in the same order, so each index constant reads the
 * matching attribute. An index is only valid against its own array.
 */
package com.belrivio.me;

public final class R$styleable {
  /**
   * The RadarView_ indices run from 0 to 12 and match the 13 entries of the RadarView array, so
   * RadarView_vertex_text_size, at 12, is its last slot.
   */
  public static final int RadarView_layer_line_color = 0;

  public static final int RadarView_layer_line_width = 1;

  public static final int RadarView_max_value = 2;

  public static final int RadarView_radar_layer = 3;

  public static final int RadarView_radar_line_color = 4;

  public static final int RadarView_radar_line_enable = 5;

  public static final int RadarView_radar_line_width = 6;

  public static final int RadarView_vertex_line_color = 7;

  public static final int RadarView_vertex_line_width = 8;

  public static final int RadarView_vertex_text = 9;

  public static final int RadarView_vertex_text_color = 10;

  public static final int RadarView_vertex_text_offset = 11;

  public static final int RadarView_vertex_text_size = 12;

  public static final int StarBarView_space_width = 0;

  public static final int StarBarView_star_height = 1;

  public static final int StarBarView_star_hollow = 2;

  public static final int StarBarView_star_isIndicator = 3;

  public static final int StarBarView_star_max = 4;

  public static final int StarBarView_star_orientation = 5;

  public static final int StarBarView_star_rating = 6;

  public static final int StarBarView_star_solid = 7;

  public static final int StarBarView_star_width = 8;

  public static final int WaveProgressView_second_wave_color = 0;

  public static final int WaveProgressView_wave_bg_color = 1;

  public static final int WaveProgressView_wave_color = 2;

  public static final int WaveProgressView_wave_height = 3;

  public static final int WaveProgressView_wave_width = 4;

  /**
   * The entries are in ascending order. Inserting or reordering one would shift every later
   * position and break the RadarView_ index constants.
   */
  public static final int[] RadarView = new int[] { 2130969084, 2130969085, 2130969233, 2130969349,
      2130969350, 2130969351, 2130969352, 2130969606, 2130969607, 2130969608,
      2130969609, 2130969610, 2130969611 };

  /**
   * It has nine entries, which match StarBarView_ indices 0 (space_width) through 8 (star_width).
   */
  public static final int[] StarBarView = new int[] { 2130969421, 2130969435, 2130969436,
      2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442 };

  /**
   * It has five entries, addressed by WaveProgressView_ indices 0 to 4.
   */
  public static final int[] WaveProgressView = new int[] { 2130969390, 2130969622, 2130969623,
      2130969624, 2130969625 };

  private R$styleable() {}
}
