/*
 * Binds payment methods into rows of a RecyclerView. setMethods replaces the whole list,
 * setSelectedMethodId moves the check mark, and removeById drops one row with an animation.
 * Methods with a positive amount show that amount and ignore taps. Other rows forward taps, along
 * with their options layout, to the registered listener. Inactive methods are dimmed and may show
 * an explanation.
 */
package eu.syrelio.features.payment.overview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.order.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

import eu.syrelio.features.payment.PaymentMethodIconLoader;
import app.common.CurrencyFormatter;

import app.payment.view2.PaymentMethodViewHolder;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodViewHolder> {

    /**
     * setMethods stores the given list itself, so removeById also removes the entry from the
     * caller's list.
     */
    private List<PaymentMethod> methods = new ArrayList<>();
    private String selectedMethodId;
    private OnPaymentMethodClickListener clickListener;


    @FunctionalInterface
    public interface OnPaymentMethodClickListener{
        void onClick(PaymentMethod paymentMethod, View optionClicked);
    }


    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                     .inflate(R.layout.item_payment_method, parent, false);
        return new PaymentMethodViewHolder(itemView);
    }

    /**
     * The listener receives the holder's optionsLayout rather than the clicked view.
     */
    private void onItemClick(PaymentMethod method, PaymentMethodViewHolder holder, View view){
        if(clickListener != null) {
            clickListener.onClick(method, holder.optionsLayout);
        }
    }

    /**
     * Only the first method with a matching id is removed. notifyItemRemoved lets the other rows
     * stay bound and animates the gap. An unknown id leaves the list unchanged.
     */
    protected void removeById(String id){
        for( int i = 0; i< methods.size(); i++ ){
            if(methods.get(i).getId().equals(id)){
                methods.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(PaymentMethodViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        PaymentMethod method = methods.get(adapterPosition);

        holder.titleText.setText(method.getTitle());

        if(!TextUtils.isEmpty(method.getText())){
            holder.subtitleText.setText(method.getText());
            holder.subtitleText.setVisibility(View.VISIBLE);
        }else{
            holder.subtitleText.setVisibility(View.GONE);
        }

        PaymentMethodIconLoader.loadIcon(holder.icon, method);

        //disable inactive methods, show explanation
        boolean isActive = method.isActive();

        if(isActive){
            holder.titleLayout.setEnabled(true);
            holder.icon.setImageAlpha(255);

            holder.explanationText.setVisibility(View.GONE);
        }else{

            holder.titleLayout.setEnabled(false);
            // An alpha of 96 out of 255 draws the icon at roughly 38% opacity.
            holder.icon.setImageAlpha(96);

            String inactiveReason = method.getInactiveReasonText();
            // A null or empty reason hides the explanation, so no blank line is left under the
            // row.
            holder.explanationText.setVisibility(TextUtils.isEmpty(inactiveReason) ? View.GONE : View.VISIBLE);
            holder.explanationText.setText(inactiveReason);
        }

        // For example, an amount of 0 takes the else branch and the row stays selectable. Any
        // positive amount makes it display-only.
        if(method.getAmount() > 0){
            //methods with an amount show it and cannot be clicked or selected
            String formattedAmount = CurrencyFormatter.formatAmount(method.getCurrency(), method.getAmount());

            holder.amountText.setText(formattedAmount);
            holder.amountText.setVisibility(View.VISIBLE);

            // Holders are recycled, so the listener from a previous clickable binding must be
            // cleared here, or tapping this row would still fire.
            holder.container.setOnClickListener(null);
            holder.container.setClickable(false);
            holder.checkIcon.setVisibility(View.GONE);

        }else{

            holder.amountText.setVisibility(View.GONE);
            // The lambda captures this binding's method and holder. Each rebind replaces it.
            holder.container.setOnClickListener(view -> onItemClick(method, holder, view));

            // A row with an amount never shows the check mark, even if its id matches
            // selectedMethodId.
            if(isSelected(method)){
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                holder.checkIcon.setVisibility(View.GONE);
            }

        }
    }

    public void setMethods(List<PaymentMethod> methods){
        this.methods = methods;
        notifyDataSetChanged();
    }

    /**
     * All rows are rebound, so the old row loses its check mark and the new one gains it.
     */
    public void setSelectedMethodId(String selectedMethodId) {
        this.selectedMethodId = selectedMethodId;
        notifyDataSetChanged();
    }

    private boolean isSelected(PaymentMethod method){
        // A null or empty selected id marks no row.
        return !TextUtils.isEmpty(selectedMethodId)
                && selectedMethodId.equals(method.getId());
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    public void setOnItemClickListener(OnPaymentMethodClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
