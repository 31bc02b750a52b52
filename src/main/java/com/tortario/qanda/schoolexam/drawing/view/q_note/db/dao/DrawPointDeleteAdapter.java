package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import androidx.room.RoomDatabase;

import o5.o_2;

class DrawPointDeleteAdapter extends o_2 {
  public DrawPointDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    return "DELETE FROM draw_point WHERE note_id = ? AND page_layer_id = ?";
  }
}
