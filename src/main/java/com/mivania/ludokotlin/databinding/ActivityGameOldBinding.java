/*
 * Collects typed references to the views of the activity_game_old layout so callers use fields
 * instead of repeated id lookups. Instances come only from bind, either called directly on an
 * already inflated view or reached through the inflate overloads, which inflate the layout and
 * pass its root on. bind looks up every required id beneath the root in a fixed order. It then
 * either builds the binding with all the views found or throws an exception that names the first
 * id it could not find. The fields never change after construction, and getRoot hands back the
 * layout's root view, which is the same object as the public root field.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;
import com.mivania.ludokotlin.utils.CircularMusicProgressBar;

/**
 * Implements ViewBinding by exposing the root through getRoot. Every public field is final and
 * marked non-null, which holds because bind returns an instance only after each lookup has
 * succeeded.
 */
public final class ActivityGameOldBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it refers to the same ConstraintLayout as the public
   * root field, since bind casts the one rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of four ImageViews, arrow0 to arrow3, each looked up with the id of the same name.
   */
  @NonNull
  public final ImageView arrow0;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  /**
   * Looked up with R.id.auto_layout; the field name is the camel-case form of the underscored id.
   */
  @NonNull
  public final ConstraintLayout autoLayout;

  /**
   * Single TextView found with R.id.balance.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView bg;

  /**
   * First of four ImageViews, bgDice0 to bgDice3, found with ids bg_dice_0 to bg_dice_3, so the id
   * carries an underscore before the digit while the field does not.
   */
  @NonNull
  public final ImageView bgDice0;

  @NonNull
  public final ImageView bgDice1;

  @NonNull
  public final ImageView bgDice2;

  @NonNull
  public final ImageView bgDice3;

  /**
   * Found with R.id.board; boardContainer below is a separate ConstraintLayout with its own id,
   * board_container.
   */
  @NonNull
  public final ImageView board;

  @NonNull
  public final ConstraintLayout boardContainer;

  /**
   * The ImageView chat (id chat) is distinct from the four TextViews chat0 to chat3, each of which
   * has its own id.
   */
  @NonNull
  public final ImageView chat;

  @NonNull
  public final TextView chat0;

  @NonNull
  public final TextView chat1;

  @NonNull
  public final TextView chat2;

  @NonNull
  public final TextView chat3;

  /**
   * ConstraintLayout found with R.id.chatemoji, an id with no underscore, so the field keeps the
   * name in lower case.
   */
  @NonNull
  public final ConstraintLayout chatemoji;

  @NonNull
  public final Button closeButton;

  /**
   * Found with R.id.connecting_progressBar; the mixed-case id still turns into the field name
   * connectingProgressBar.
   */
  @NonNull
  public final ProgressBar connectingProgressBar;

  /**
   * costLayout and costText come from cost_layout and cost_text.
   */
  @NonNull
  public final ConstraintLayout costLayout;

  @NonNull
  public final TextView costText;

  /**
   * First of four TextViews, country0 to country3, found with ids of the same names.
   */
  @NonNull
  public final TextView country0;

  @NonNull
  public final TextView country1;

  @NonNull
  public final TextView country2;

  @NonNull
  public final TextView country3;

  /**
   * First of four ImageViews, dice0 to dice3, found with ids separate from the bg_dice_ ids used
   * for bgDice0 to bgDice3.
   */
  @NonNull
  public final ImageView dice0;

  @NonNull
  public final ImageView dice1;

  @NonNull
  public final ImageView dice2;

  @NonNull
  public final ImageView dice3;

  @NonNull
  public final ImageView emoji;

  /**
   * gem, gemCostIcon and gemGroup are three separate lookups, using ids gem, gem_cost_icon and
   * gem_group.
   */
  @NonNull
  public final ImageView gem;

  @NonNull
  public final ImageView gemCostIcon;

  @NonNull
  public final ConstraintLayout gemGroup;

  /**
   * image0 to image3 have the app's CircularMusicProgressBar type, so the view behind each id must
   * be that class or a subclass of it, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircularMusicProgressBar image0;

  @NonNull
  public final CircularMusicProgressBar image1;

  @NonNull
  public final CircularMusicProgressBar image2;

  @NonNull
  public final CircularMusicProgressBar image3;

  /**
   * First of four Buttons, imageClick0 to imageClick3, found with ids image_click_0 to
   * image_click_3.
   */
  @NonNull
  public final Button imageClick0;

  @NonNull
  public final Button imageClick1;

  @NonNull
  public final Button imageClick2;

  @NonNull
  public final Button imageClick3;

  /**
   * Found with R.id.imageView2; like textView2, the field keeps the id's name as written.
   */
  @NonNull
  public final ImageView imageView2;

  /**
   * infoTable is a ConstraintLayout and infoTitle is a Button; both ids match the field names
   * exactly.
   */
  @NonNull
  public final ConstraintLayout infoTable;

  @NonNull
  public final Button infoTitle;

  /**
   * First of four ImageViews, letter0 to letter3, found with ids of the same names.
   */
  @NonNull
  public final ImageView letter0;

  @NonNull
  public final ImageView letter1;

  @NonNull
  public final ImageView letter2;

  @NonNull
  public final ImageView letter3;

  @NonNull
  public final Button minimizeButton;

  /**
   * First of four TextViews, name0 to name3, found with ids of the same names.
   */
  @NonNull
  public final TextView name0;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  /**
   * Found with R.id.online_status_textView.
   */
  @NonNull
  public final TextView onlineStatusTextView;

  @NonNull
  public final ImageView pieceInit;

  /**
   * Found with R.id.rematch_button.
   */
  @NonNull
  public final Button rematchButton;

  /**
   * Not looked up by id: bind fills it by casting rootView itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * rule and ruleValue, like type and typeValue, are TextViews whose ids match the field names.
   */
  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView ruleValue;

  @NonNull
  public final TextView textView2;

  /**
   * Found with R.id.topButtonContainers.
   */
  @NonNull
  public final ConstraintLayout topButtonContainers;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView typeValue;

  /**
   * The ConstraintLayout undo and the views undoCircleImage, undoClickButton and undoImage come
   * from four separate ids: undo, undo_circle_image, undo_click_button and undo_image.
   */
  @NonNull
  public final ConstraintLayout undo;

  @NonNull
  public final CircularMusicProgressBar undoCircleImage;

  @NonNull
  public final Button undoClickButton;

  @NonNull
  public final ImageView undoImage;

  /**
   * First of four TextViews, winner0 to winner3; they are the last lookups bind makes.
   */
  @NonNull
  public final TextView winner0;

  @NonNull
  public final TextView winner1;

  @NonNull
  public final TextView winner2;

  @NonNull
  public final TextView winner3;

  /**
   * Private, so instances come only from bind. The parameters are matched by position, and the
   * call in bind passes them in this exact order, so any change to a view's position in the list
   * must be made in both places. The constructor does no checks of its own and relies on bind
   * having found every view.
   */
  private ActivityGameOldBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow0,
      @NonNull ImageView arrow1, @NonNull ImageView arrow2, @NonNull ImageView arrow3,
      @NonNull ConstraintLayout autoLayout, @NonNull TextView balance, @NonNull ImageView bg,
      @NonNull ImageView bgDice0, @NonNull ImageView bgDice1, @NonNull ImageView bgDice2,
      @NonNull ImageView bgDice3, @NonNull ImageView board, @NonNull ConstraintLayout boardContainer,
      @NonNull ImageView chat, @NonNull TextView chat0, @NonNull TextView chat1,
      @NonNull TextView chat2, @NonNull TextView chat3, @NonNull ConstraintLayout chatemoji,
      @NonNull Button closeButton, @NonNull ProgressBar connectingProgressBar,
      @NonNull ConstraintLayout costLayout, @NonNull TextView costText, @NonNull TextView country0,
      @NonNull TextView country1, @NonNull TextView country2, @NonNull TextView country3,
      @NonNull ImageView dice0, @NonNull ImageView dice1, @NonNull ImageView dice2,
      @NonNull ImageView dice3, @NonNull ImageView emoji, @NonNull ImageView gem,
      @NonNull ImageView gemCostIcon, @NonNull ConstraintLayout gemGroup,
      @NonNull CircularMusicProgressBar image0, @NonNull CircularMusicProgressBar image1,
      @NonNull CircularMusicProgressBar image2, @NonNull CircularMusicProgressBar image3,
      @NonNull Button imageClick0, @NonNull Button imageClick1, @NonNull Button imageClick2,
      @NonNull Button imageClick3, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout infoTable, @NonNull Button infoTitle, @NonNull ImageView letter0,
      @NonNull ImageView letter1, @NonNull ImageView letter2, @NonNull ImageView letter3,
      @NonNull Button minimizeButton, @NonNull TextView name0, @NonNull TextView name1,
      @NonNull TextView name2, @NonNull TextView name3, @NonNull TextView onlineStatusTextView,
      @NonNull ImageView pieceInit, @NonNull Button rematchButton, @NonNull ConstraintLayout root,
      @NonNull TextView rule, @NonNull TextView ruleValue, @NonNull TextView textView2,
      @NonNull ConstraintLayout topButtonContainers, @NonNull TextView type,
      @NonNull TextView typeValue, @NonNull ConstraintLayout undo,
      @NonNull CircularMusicProgressBar undoCircleImage, @NonNull Button undoClickButton,
      @NonNull ImageView undoImage, @NonNull TextView winner0, @NonNull TextView winner1,
      @NonNull TextView winner2, @NonNull TextView winner3) {
    // Each argument is stored unchanged.
    this.rootView = rootView;
    this.arrow0 = arrow0;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.autoLayout = autoLayout;
    this.balance = balance;
    this.bg = bg;
    this.bgDice0 = bgDice0;
    this.bgDice1 = bgDice1;
    this.bgDice2 = bgDice2;
    this.bgDice3 = bgDice3;
    this.board = board;
    this.boardContainer = boardContainer;
    this.chat = chat;
    this.chat0 = chat0;
    this.chat1 = chat1;
    this.chat2 = chat2;
    this.chat3 = chat3;
    this.chatemoji = chatemoji;
    this.closeButton = closeButton;
    this.connectingProgressBar = connectingProgressBar;
    this.costLayout = costLayout;
    this.costText = costText;
    this.country0 = country0;
    this.country1 = country1;
    this.country2 = country2;
    this.country3 = country3;
    this.dice0 = dice0;
    this.dice1 = dice1;
    this.dice2 = dice2;
    this.dice3 = dice3;
    this.emoji = emoji;
    this.gem = gem;
    this.gemCostIcon = gemCostIcon;
    this.gemGroup = gemGroup;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageClick0 = imageClick0;
    this.imageClick1 = imageClick1;
    this.imageClick2 = imageClick2;
    this.imageClick3 = imageClick3;
    this.imageView2 = imageView2;
    this.infoTable = infoTable;
    this.infoTitle = infoTitle;
    this.letter0 = letter0;
    this.letter1 = letter1;
    this.letter2 = letter2;
    this.letter3 = letter3;
    this.minimizeButton = minimizeButton;
    this.name0 = name0;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.onlineStatusTextView = onlineStatusTextView;
    this.pieceInit = pieceInit;
    this.rematchButton = rematchButton;
    this.root = root;
    this.rule = rule;
    this.ruleValue = ruleValue;
    this.textView2 = textView2;
    this.topButtonContainers = topButtonContainers;
    this.type = type;
    this.typeValue = typeValue;
    this.undo = undo;
    this.undoCircleImage = undoCircleImage;
    this.undoClickButton = undoClickButton;
    this.undoImage = undoImage;
    this.winner0 = winner0;
    this.winner1 = winner1;
    this.winner2 = winner2;
    this.winner3 = winner3;
  }

  /**
   * Fulfils ViewBinding by returning the stored root, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root view is not added to any hierarchy and
   * gets no layout params from a parent; the caller is expected to place it, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityGameOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_game_old and passes its root to bind, so any missing view surfaces here as
   * the NullPointerException that bind throws.
   */
  @NonNull
  public static ActivityGameOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attaching is wanted.
    // LayoutInflater returns the parent itself when it attaches, so passing true here would hand
    // the parent to bind instead of the layout's own ConstraintLayout root; the parent is still
    // passed so its layout params apply to the root.
    View root = inflater.inflate(R.layout.activity_game_old, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here;
    // when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs, so if bind then throws, the inflated view
    // stays attached to the parent.
    return bind(root);
  }

  /**
   * Accepts a view that already holds the layout, such as one inflated elsewhere. rootView must be
   * a ConstraintLayout, or one of the two casts below throws a ClassCastException, and every
   * listed id must be found beneath it. The first id that is not found ends the lookups, and the
   * method throws a NullPointerException instead of returning null.
   */
  @NonNull
  public static ActivityGameOldBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block holds the success path. Every break jumps to the code after the block,
    // while a full run returns from inside it, so the code after the block runs only when a lookup
    // has failed.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that just failed.
      // Lookups run in field order, so when several views are missing only the first is reported.
      // For example, if both letter2 and winner3 are absent, the block exits at letter2 and the
      // message names that id alone.
      id = R.id.arrow0;
      // findChildViewById returns null when no view beneath rootView carries the id. Its generic
      // result is cast to the declared local type, so a view found under the id but of another
      // class throws a ClassCastException rather than taking the break.
      ImageView arrow0 = ViewBindings.findChildViewById(rootView, id);
      if (arrow0 == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.auto_layout;
      ConstraintLayout autoLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLayout == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_dice_0;
      ImageView bgDice0 = ViewBindings.findChildViewById(rootView, id);
      if (bgDice0 == null) {
        break missingId;
      }

      id = R.id.bg_dice_1;
      ImageView bgDice1 = ViewBindings.findChildViewById(rootView, id);
      if (bgDice1 == null) {
        break missingId;
      }

      id = R.id.bg_dice_2;
      ImageView bgDice2 = ViewBindings.findChildViewById(rootView, id);
      if (bgDice2 == null) {
        break missingId;
      }

      id = R.id.bg_dice_3;
      ImageView bgDice3 = ViewBindings.findChildViewById(rootView, id);
      if (bgDice3 == null) {
        break missingId;
      }

      id = R.id.board;
      ImageView board = ViewBindings.findChildViewById(rootView, id);
      if (board == null) {
        break missingId;
      }

      id = R.id.board_container;
      ConstraintLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.chat;
      ImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      // chat0 to chat3 are looked up right after the ImageView chat; each is a TextView, so a view
      // of another class under one of these ids fails at assignment.
      id = R.id.chat0;
      TextView chat0 = ViewBindings.findChildViewById(rootView, id);
      if (chat0 == null) {
        break missingId;
      }

      id = R.id.chat1;
      TextView chat1 = ViewBindings.findChildViewById(rootView, id);
      if (chat1 == null) {
        break missingId;
      }

      id = R.id.chat2;
      TextView chat2 = ViewBindings.findChildViewById(rootView, id);
      if (chat2 == null) {
        break missingId;
      }

      id = R.id.chat3;
      TextView chat3 = ViewBindings.findChildViewById(rootView, id);
      if (chat3 == null) {
        break missingId;
      }

      id = R.id.chatemoji;
      ConstraintLayout chatemoji = ViewBindings.findChildViewById(rootView, id);
      if (chatemoji == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.connecting_progressBar;
      ProgressBar connectingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgressBar == null) {
        break missingId;
      }

      id = R.id.cost_layout;
      ConstraintLayout costLayout = ViewBindings.findChildViewById(rootView, id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.cost_text;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.country0;
      TextView country0 = ViewBindings.findChildViewById(rootView, id);
      if (country0 == null) {
        break missingId;
      }

      id = R.id.country1;
      TextView country1 = ViewBindings.findChildViewById(rootView, id);
      if (country1 == null) {
        break missingId;
      }

      id = R.id.country2;
      TextView country2 = ViewBindings.findChildViewById(rootView, id);
      if (country2 == null) {
        break missingId;
      }

      id = R.id.country3;
      TextView country3 = ViewBindings.findChildViewById(rootView, id);
      if (country3 == null) {
        break missingId;
      }

      id = R.id.dice0;
      ImageView dice0 = ViewBindings.findChildViewById(rootView, id);
      if (dice0 == null) {
        break missingId;
      }

      id = R.id.dice1;
      ImageView dice1 = ViewBindings.findChildViewById(rootView, id);
      if (dice1 == null) {
        break missingId;
      }

      id = R.id.dice2;
      ImageView dice2 = ViewBindings.findChildViewById(rootView, id);
      if (dice2 == null) {
        break missingId;
      }

      id = R.id.dice3;
      ImageView dice3 = ViewBindings.findChildViewById(rootView, id);
      if (dice3 == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.gem;
      ImageView gem = ViewBindings.findChildViewById(rootView, id);
      if (gem == null) {
        break missingId;
      }

      id = R.id.gem_cost_icon;
      ImageView gemCostIcon = ViewBindings.findChildViewById(rootView, id);
      if (gemCostIcon == null) {
        break missingId;
      }

      id = R.id.gem_group;
      ConstraintLayout gemGroup = ViewBindings.findChildViewById(rootView, id);
      if (gemGroup == null) {
        break missingId;
      }

      // Each CircularMusicProgressBar lookup fails at assignment if the view under that id is a
      // plain ProgressBar or some other class.
      id = R.id.image0;
      CircularMusicProgressBar image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.image1;
      CircularMusicProgressBar image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      CircularMusicProgressBar image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      CircularMusicProgressBar image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image_click_0;
      Button imageClick0 = ViewBindings.findChildViewById(rootView, id);
      if (imageClick0 == null) {
        break missingId;
      }

      id = R.id.image_click_1;
      Button imageClick1 = ViewBindings.findChildViewById(rootView, id);
      if (imageClick1 == null) {
        break missingId;
      }

      id = R.id.image_click_2;
      Button imageClick2 = ViewBindings.findChildViewById(rootView, id);
      if (imageClick2 == null) {
        break missingId;
      }

      id = R.id.image_click_3;
      Button imageClick3 = ViewBindings.findChildViewById(rootView, id);
      if (imageClick3 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.infoTable;
      ConstraintLayout infoTable = ViewBindings.findChildViewById(rootView, id);
      if (infoTable == null) {
        break missingId;
      }

      id = R.id.infoTitle;
      Button infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.letter0;
      ImageView letter0 = ViewBindings.findChildViewById(rootView, id);
      if (letter0 == null) {
        break missingId;
      }

      id = R.id.letter1;
      ImageView letter1 = ViewBindings.findChildViewById(rootView, id);
      if (letter1 == null) {
        break missingId;
      }

      id = R.id.letter2;
      ImageView letter2 = ViewBindings.findChildViewById(rootView, id);
      if (letter2 == null) {
        break missingId;
      }

      id = R.id.letter3;
      ImageView letter3 = ViewBindings.findChildViewById(rootView, id);
      if (letter3 == null) {
        break missingId;
      }

      id = R.id.minimizeButton;
      Button minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.name0;
      TextView name0 = ViewBindings.findChildViewById(rootView, id);
      if (name0 == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.online_status_textView;
      TextView onlineStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusTextView == null) {
        break missingId;
      }

      id = R.id.pieceInit;
      ImageView pieceInit = ViewBindings.findChildViewById(rootView, id);
      if (pieceInit == null) {
        break missingId;
      }

      id = R.id.rematch_button;
      Button rematchButton = ViewBindings.findChildViewById(rootView, id);
      if (rematchButton == null) {
        break missingId;
      }

      // This cast needs no lookup and is placed here only to keep field order; it runs after the
      // earlier lookups, so a missing view among them is reported before a wrong root type is.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Lookups resume with the same rule after the root cast.
      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.ruleValue;
      TextView ruleValue = ViewBindings.findChildViewById(rootView, id);
      if (ruleValue == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.topButtonContainers;
      ConstraintLayout topButtonContainers = ViewBindings.findChildViewById(rootView, id);
      if (topButtonContainers == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeValue;
      TextView typeValue = ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }

      id = R.id.undo;
      ConstraintLayout undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.undo_circle_image;
      CircularMusicProgressBar undoCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (undoCircleImage == null) {
        break missingId;
      }

      id = R.id.undo_click_button;
      Button undoClickButton = ViewBindings.findChildViewById(rootView, id);
      if (undoClickButton == null) {
        break missingId;
      }

      id = R.id.undo_image;
      ImageView undoImage = ViewBindings.findChildViewById(rootView, id);
      if (undoImage == null) {
        break missingId;
      }

      id = R.id.winner0;
      TextView winner0 = ViewBindings.findChildViewById(rootView, id);
      if (winner0 == null) {
        break missingId;
      }

      id = R.id.winner1;
      TextView winner1 = ViewBindings.findChildViewById(rootView, id);
      if (winner1 == null) {
        break missingId;
      }

      id = R.id.winner2;
      TextView winner2 = ViewBindings.findChildViewById(rootView, id);
      if (winner2 == null) {
        break missingId;
      }

      // Last lookup; passing it means all views are present, so construction follows.
      id = R.id.winner3;
      TextView winner3 = ViewBindings.findChildViewById(rootView, id);
      if (winner3 == null) {
        break missingId;
      }

      // Casts rootView again for the private rootView field, so both rootView and root end up
      // referring to the same ConstraintLayout.
      return new ActivityGameOldBinding((ConstraintLayout) rootView, arrow0, arrow1, arrow2, arrow3,
          autoLayout, balance, bg, bgDice0, bgDice1, bgDice2, bgDice3, board, boardContainer, chat,
          chat0, chat1, chat2, chat3, chatemoji, closeButton, connectingProgressBar, costLayout,
          costText, country0, country1, country2, country3, dice0, dice1, dice2, dice3, emoji, gem,
          gemCostIcon, gemGroup, image0, image1, image2, image3, imageClick0, imageClick1,
          imageClick2, imageClick3, imageView2, infoTable, infoTitle, letter0, letter1, letter2,
          letter3, minimizeButton, name0, name1, name2, name3, onlineStatusTextView, pieceInit,
          rematchButton, root, rule, ruleValue, textView2, topButtonContainers, type, typeValue,
          undo, undoCircleImage, undoClickButton, undoImage, winner0, winner1, winner2, winner3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, such as com.mivania.ludokotlin:id/letter2, so the message names the
    // view rather than a raw integer. It throws Resources.NotFoundException if the id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a partly filled binding, keeps every field non-null for
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
