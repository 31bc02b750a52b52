/*
 * Holds one row of a teacher list. Each constructor sets a type code from ViewType and fills only
 * the fields for that kind of row, leaving the rest null. VERTICAL carries one user, HORIZONTAL a
 * user list, HEADER a title and subtitle, and NOCONTENT a message. Readers should call the getter
 * that matches getType.
 */
package com.tortario.qanda.presenetation.teacher;

import com.tortario.domain.entity.user.User;

import java.util.List;

public class TeacherListViewModel {

    int type;

    public int getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public List<User> getUserList() {
        return userList;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNoContextText() {
        return noContextText;
    }

    public User user;
    List<User> userList;
    String title;
    String subtitle;

    String noContextText;


    /**
     * One string makes an empty-state row, while two strings make a header; only the argument
     * count tells them apart.
     */
    public TeacherListViewModel(String noContextText) {
        type = ViewType.NOCONTENT.type;
        this.noContextText = noContextText;
    }

    public TeacherListViewModel(User user) {
        type = ViewType.VERTICAL.type;
        this.user = user;
    }

    public TeacherListViewModel(List<User> userList) {
        type = ViewType.HORIZONTAL.type;
        this.userList = userList;
    }

    public TeacherListViewModel(String title, String subtitle) {
        type = ViewType.HEADER.type;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Codes 1 to 4, copied into the int type field of each model.
     */
    enum ViewType {
        VERTICAL(1),
        HORIZONTAL(2),
        HEADER(3),
        NOCONTENT(4);

        public int type;

        ViewType(int type) {
            this.type = type;
        }
    }
}
